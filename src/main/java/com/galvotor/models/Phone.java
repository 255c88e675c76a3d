/*
 * Adds nothing to BasePhone; every member is inherited.
 */
package com.galvotor.models;

import com.galvotor.models.gen.BasePhone;

public class Phone extends BasePhone {
}
