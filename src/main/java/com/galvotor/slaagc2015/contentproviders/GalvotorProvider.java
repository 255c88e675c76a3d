/*
 * Empty subclass that inherits all behaviour from the base provider of the same name.
 */
package com.galvotor.slaagc2015.contentproviders;

public class GalvotorProvider extends com.galvotor.contentproviders.GalvotorProvider {

}
