/*
 * Holds one media item (image Uri, video string, file type, file name and file URL) and can be
 * saved both by Gson, under the JSON names given in SerializedName, and by Java serialisation.
 * android.net.Uri is not Serializable, so serialPersistentFields limits default serialisation to
 * the four String fields. writeObject then appends the image as a String, and readObject reads it
 * back in the same order and parses it into a Uri again.
 */
package com.talratix.anvayaacaremanager.Dashbord.Common.utilities;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamField;
import java.io.Serializable;

public class ImageModel implements Serializable {
    @Expose
    @SerializedName("img")
    private Uri mImage;
    @Expose
    @SerializedName("video")
    private String mVideo;
    @Expose
    @SerializedName("fileType")
    private String mFileType = "1";
    @Expose
    @SerializedName("fileName")
    private String mFileName;
    @Expose
    @SerializedName("FileUrl")
    private String fileUrl;

    /**
     * Listing these four fields is what makes defaultWriteObject skip mImage. Any new field must
     * also be added here, or Java serialisation will drop it.
     */
    private static final ObjectStreamField[] serialPersistentFields = {
            new ObjectStreamField("mVideo", String.class),
            new ObjectStreamField("mFileType", String.class),
            new ObjectStreamField("mFileName", String.class),
            new ObjectStreamField("fileUrl", String.class)
    };

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Written after the default fields, so readObject must read it after defaultReadObject. A
        // null image is written as null and read back as null.
        out.writeObject(mImage == null ? null : mImage.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String image = (String) in.readObject();
        mImage = image == null ? null : Uri.parse(image);
    }

    public ImageModel() {
    }

    public String getmFileType() {
        return mFileType;
    }

    public void setmFileType(String mFileType) {
        this.mFileType = mFileType;
    }

    public String getVideo() {
        return mVideo;
    }

    public void setVideo(String mVideo) {
        this.mVideo = mVideo;
    }

    public Uri getImage() {
        return mImage;
    }

    public void setImage(Uri image) {
        this.mImage = image;
    }

    public String getmFileName() {
        return mFileName;
    }

    public void setmFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ImageModel that = (ImageModel) o;
        // Two models are equal only when both have a non-null image and a non-null video and those
        // values match; type, name and URL are ignored. An instance whose image or video is null
        // is therefore equal only to itself, through the identity check.
        return mImage != null && that.mImage != null && mImage.equals(that.mImage)
                && mVideo != null && that.mVideo != null && mVideo.equals(that.mVideo);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields, combined with the factor 31; a null image and a null video
        // together give 0.
        int result = mImage != null ? mImage.hashCode() : 0;
        return 31 * result + (mVideo != null ? mVideo.hashCode() : 0);
    }
}
