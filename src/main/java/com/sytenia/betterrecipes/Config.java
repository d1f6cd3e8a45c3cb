package com.sytenia.betterrecipes;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

class Config {

    private final YamlConfiguration config;

    // Copies the bundled file into the data folder on first start, then reads the data folder's copy
    Config(Main main_class, String fileName) {
        main_class.saveResource(fileName, false);
        this.config = YamlConfiguration.loadConfiguration(new File(main_class.getDataFolder(), fileName));
    }

    YamlConfiguration getConfig() {
        return this.config;
    }
}
