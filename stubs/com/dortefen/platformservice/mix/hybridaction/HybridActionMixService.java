// Stand-in for the maker's platform service library: the hybrid action service type.
package com.dortefen.platformservice.mix.hybridaction;

public interface HybridActionMixService {
}
