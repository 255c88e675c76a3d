/*
 * Produces the tag operations for one exhibitor by delegating to ItemTagHandler with the
 * exhibitor's id and type id 3, the same call that ExhibitorHandler makes inline.
 */
package com.galvotor.beanhandlers;

import android.content.ContentProviderOperation;

import com.galvotor.api.dto.ExhibitorDTO;
import com.galvotor.config.Config;

import java.util.ArrayList;

public class ExhibitorTagHandler extends BaseHandler {

    public ExhibitorTagHandler(Config syncConfig) {
        super(syncConfig);
    }

    public ArrayList<ContentProviderOperation> parse(ExhibitorDTO exhibitorDTO) {
        ItemTagHandler itemTagHandler = new ItemTagHandler(getSyncConfig());
        return itemTagHandler.parse(exhibitorDTO.id, 3, exhibitorDTO.tags);
    }
}
