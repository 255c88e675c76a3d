/*
 * Stand-in for Janrain Engage (social sign-in service), which no registry here serves.
 */
package com.janrain.android.engage.types;

import java.util.HashMap;

public class JRDictionary extends HashMap<String, Object> {
}
