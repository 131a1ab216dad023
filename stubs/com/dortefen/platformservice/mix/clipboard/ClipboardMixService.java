// Stand-in for the maker's platform service library: the clipboard service type.
package com.dortefen.platformservice.mix.clipboard;

public interface ClipboardMixService {
}
