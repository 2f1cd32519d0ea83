/*
 * Checks how Noise builds its credit line from its creator and source.
 */
package com.dalbelio.soundset.dataobjects;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NoiseTest {

	private static String credit(String createdBy, String sharedOn) {
		// Only createdBy and sharedOn vary. A null or whitespace-only value counts as unset, both
		// set gives "Ann @ Web", and neither gives an empty string.
		return new Noise(1, "Dog", 0.3, "wav", "dog_bark", 1, 0, createdBy, sharedOn, "dog.png")
				.getCredit();
	}

	@Test
	public void creditJoinsWhicheverOfCreatorAndSourceIsSet() {
		assertEquals("Ann @ Web", credit("Ann", "Web"));
		assertEquals("Ann", credit("Ann", "  "));
		assertEquals("Web", credit(null, "Web"));
		assertEquals("", credit(" ", null));
	}
}
