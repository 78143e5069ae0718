/*
 * Abstract source of a directory File for a given album name; subclasses choose the location.
 */
package com.evtadex.fieldclimate.helper;

import java.io.File;

public abstract class AlbumStorageDirFactory {
    public abstract File getAlbumStorageDir(String albumName);
}
