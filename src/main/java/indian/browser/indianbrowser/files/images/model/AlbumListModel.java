package indian.browser.indianbrowser.files.images.model;

import java.util.ArrayList;

/**
 * One image album: the folder (bucket) name and the paths of its images, newest first, as
 * ImageAlbumsListFragment groups them.
 */
public class AlbumListModel {
    private String str_folder;
    private ArrayList<String> al_imagepath;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }
}
