/*
 * Holds only a category's name; its id is kept as the map key in CategoryDAO.
 */
package com.dalbelio.soundset.dataobjects;

/**
 * A category that noises are grouped under, named by a noise's category_id.
 */
public class Category {
	private String name;

	public Category(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
