/*
 * Holds one sound's record (id, name, duration, file and image names, category, favourite flag and
 * credit fields) as a mutable, serializable bean with plain getters and setters, plus getCredit,
 * which joins the creator and source fields into one display string.
 */
package com.dalbelio.soundset.dataobjects;

import java.io.Serializable;

public class Noise implements Serializable {
	private int noise_id;
	private String name;
	private double duration;
	private String file_type;
	private String file_name;
	private int category_id;
	private int favourite;
	private String created_by;
	private String shared_on;
	private String image_name;

	/**
	 * Leaves every field at its Java default (0, 0.0 or null) so it can be filled through setters
	 * afterwards.
	 */
	public Noise() {
	}

	public Noise(int noise_id, String name, double duration, String file_type,
			String file_name, int category_id, int favourite,
			String created_by, String shared_on, String image_name) {
		super();
		this.noise_id = noise_id;
		this.name = name;
		this.duration = duration;
		this.file_type = file_type;
		this.file_name = file_name;
		this.category_id = category_id;
		this.favourite = favourite;
		this.created_by = created_by;
		this.shared_on = shared_on;
		this.image_name = image_name;
	}

	public int getNoise_id() {
		return noise_id;
	}

	public void setNoise_id(int noise_id) {
		this.noise_id = noise_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getDuration() {
		return duration;
	}

	public void setDuration(double duration) {
		this.duration = duration;
	}

	public String getFile_type() {
		return file_type;
	}

	public void setFile_type(String file_type) {
		this.file_type = file_type;
	}

	public String getFile_name() {
		return file_name;
	}

	public void setFile_name(String file_name) {
		this.file_name = file_name;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	/**
	 * Returns the stored int exactly as set; no conversion to boolean happens here.
	 */
	public int isFavourite() {
		return favourite;
	}

	public void setFavourite(int favourite) {
		this.favourite = favourite;
	}

	public String getCreated_by() {
		return created_by;
	}

	public void setCreated_by(String created_by) {
		this.created_by = created_by;
	}

	public String getShared_on() {
		return shared_on;
	}

	public void setShared_on(String shared_on) {
		this.shared_on = shared_on;
	}

	public String getImage_name() {
		return image_name;
	}

	public void setImage_name(String image_name) {
		this.image_name = image_name;
	}

	// Builds "creator @ source", or whichever of the two is set
	public String getCredit() {
		String credit = "";
		// A field counts as set only if it is non-null and not blank after trimming, so "  " is
		// treated like null; e.g. created_by "user1" and shared_on "site" give "user1 @ site".
		if (created_by != null && !created_by.trim().equals("")) {
			if (shared_on != null && !shared_on.trim().equals("")) {
				credit += created_by + " @ " + shared_on;
			} else {
				credit += created_by;
			}
		} else {
			// With no creator, only the source is used; if neither is set the result stays empty.
			if (shared_on != null && !shared_on.trim().equals("")) {
				credit += shared_on;
			}
		}
		// Set values are appended untrimmed, so any surrounding spaces in them appear in the
		// result.
		return credit;
	}
}
