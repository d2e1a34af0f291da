package com.dorrotia;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

    public MyFileProvider() {
        // Shareable paths are read from the R.xml.file_paths resource passed here.
        super(R.xml.file_paths);
    }
}
