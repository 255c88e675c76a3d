/*
 * Poster search screen that uses SearchActivity's search flow and result codes unchanged.
 */
package com.galvotor.activities;

public class PosterSearchActivity extends SearchActivity {
}
