package com.belrinex.cleanmaster.plugin.clean.ui;

import com.gardetro.cleanmaster.ui.SettingMoreCleanActivity;

/**
 * The weather tab's "more" page: the same page as the clean tab's (settings, feedback, update,
 * privacy and permission pages), under the name the weather home opens.
 */
public class SettingMoreActivity extends SettingMoreCleanActivity {
}
