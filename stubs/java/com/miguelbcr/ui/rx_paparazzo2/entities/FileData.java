// Stand-in for RxPaparazzo2's FileData (com.miguelbcr.ui.rx_paparazzo2.entities): the picked picture's file.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import java.io.File;

public class FileData {

    private final File file;

    public FileData(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
