/*
 * Two small contracts: an item that gives a String label, and a nested one that gives display text
 * for list rows.
 */
package com.dalberia.exoplayerview.model;

public interface Labeled {


    String label();


    interface Titled {

        CharSequence text();

    }

}
