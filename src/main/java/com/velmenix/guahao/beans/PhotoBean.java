/*
 * Serializable pair of a picture's file name and path with plain accessors; the name is set on its
 * own and is not derived from the path.
 */
package com.velmenix.guahao.beans;

import java.io.Serializable;

/**
 * A picture chosen or received: its file name and path.
 */
public class PhotoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private String photoName;
	private String photoPath;

	public String getPhotoName() {
		return photoName;
	}

	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}

	public String getPhotoPath() {
		return photoPath;
	}

	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
}
