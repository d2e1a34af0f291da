package com.dorrotia;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

    public MyFileProvider() {
        // Shareable paths are read from the R.xml.file_paths resource named by the manifest's
        // FILE_PROVIDER_PATHS meta-data (androidx.core 1.5 takes no resource id here).
        super();
    }
}
