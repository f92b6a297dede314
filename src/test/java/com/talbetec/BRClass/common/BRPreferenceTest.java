/*
 * Checks that a long too large for an int, set through BRPreference and committed, reads back from
 * the same preference file with no digits lost.
 */
package com.talbetec.BRClass.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BRPreferenceTest {

	@Test
	public void committedLongIsReadBackWhole() {
		BRPreference pref = new BRPreference(RuntimeEnvironment.getApplication(), "BRPreferenceTest");
		pref.setLong("stamp", 5000000000L);
		pref.commit();
		assertEquals(5000000000L, pref.getLong("stamp"));
	}
}
