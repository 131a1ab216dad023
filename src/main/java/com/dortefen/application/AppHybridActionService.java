package com.dortefen.application;

import com.dortefen.platformservice.mix.hybridaction.HybridActionMixService;

/**
 * The app's hybrid action service, handed to the platform by CityAppService.
 */
public class AppHybridActionService implements HybridActionMixService {
}
