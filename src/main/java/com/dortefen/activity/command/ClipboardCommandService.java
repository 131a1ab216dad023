package com.dortefen.activity.command;

import com.dortefen.platformservice.mix.clipboard.ClipboardMixService;

/**
 * The app's clipboard command service, handed to the platform by CityAppService.
 */
public class ClipboardCommandService implements ClipboardMixService {
}
