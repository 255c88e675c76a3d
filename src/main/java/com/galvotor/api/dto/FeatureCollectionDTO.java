/*
 * Wraps the list of features of a JSON feature collection.
 */
package com.galvotor.api.dto;

import java.util.List;

public class FeatureCollectionDTO {
    public List<FeatureDTO> features;
}
