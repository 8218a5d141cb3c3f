// Stand-in for com.esafirm.imagepicker.model.Image (esafirm ImagePicker, not served here): one picked image,
// identified by its file path.
package com.esafirm.imagepicker.model;

public class Image {
    private final long id;
    private final String name;
    private final String path;

    public Image(long id, String name, String path) {
        this.id = id;
        this.name = name;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && path != null && path.equalsIgnoreCase(((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.toLowerCase().hashCode();
    }
}
