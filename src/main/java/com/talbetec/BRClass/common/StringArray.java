/*
 * An ArrayList of String with only a no-argument constructor and no added behaviour.
 */
package com.talbetec.BRClass.common;

import java.util.ArrayList;

public class StringArray extends ArrayList<String> {
    public StringArray() {
        super();
    }

}
