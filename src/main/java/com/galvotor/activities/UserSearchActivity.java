/*
 * Search screen that adds nothing to SearchActivity's behavior.
 */
package com.galvotor.activities;

public class UserSearchActivity extends SearchActivity {
}
