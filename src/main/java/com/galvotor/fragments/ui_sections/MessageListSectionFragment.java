/*
 * Previews the newest inbox messages in a section. The loader queries the inbox, limited to the
 * section's count and ordered by most recent update. setupSectionContent binds each row through
 * MessageListAdapter, stores the row's message id on its view, and opens MessageActivity for that
 * id on tap. Dividers separate the rows.
 */
package com.galvotor.fragments.ui_sections;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.galvotor.R;
import com.galvotor.activities.MessageActivity;
import com.galvotor.adapters.MessageListAdapter;
import com.galvotor.contentproviders.ConferenceProvider;
import com.galvotor.util.UriUtils;

public class MessageListSectionFragment extends BaseListSectionFragment
{

    public Loader<Cursor> onCreateLoader(int loaderId, Bundle args)
    {
        Uri uri = ConferenceProvider.INBOX_URI;
        uri = getConfig().buildUri(uri);
        // The section count caps the rows; for example, a count of 5 adds limit=5.
        uri = UriUtils.appendParameter(uri, "limit", Integer.toString(getSection().getCount()));

        CursorLoader loader = new CursorLoader(getActivity(), uri, ConferenceProvider.MESSAGES_PROJECTION, null,
                null, "messages.updated_on DESC");

        return loader;
    }


    public void setupSectionContent(final Cursor cursor)
    {
        LayoutInflater inflater = getInflater();
        LinearLayout sectionContentLayout = getSectionContentLayout();
        sectionContentLayout.removeAllViews();
        View messageListItemView;

        cursor.moveToFirst();

        // The adapter is used only for its bindView, applied row by row as this loop walks the
        // cursor itself.
        MessageListAdapter adapter = new MessageListAdapter(getActivity(),
                ConferenceProvider.INBOX_URI.toString(), cursor, 0);

        // The row is bound before the end check, so the cursor is expected to hold at least one
        // row; dividers land only between rows.
        while (true)
        {
            messageListItemView = inflater.inflate(R.layout.section_list_item_message, sectionContentLayout, false);
            adapter.bindView(messageListItemView, getActivity(), cursor);
            // The id is copied into the view tag because the cursor moves on, and the click
            // handler must open the message of its own row.
            messageListItemView.setTag(R.id.tag_message_id, cursor.getLong(cursor.getColumnIndex("_id")));
            sectionContentLayout.addView(messageListItemView);

            messageListItemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    Intent intent = new Intent(getActivity(), MessageActivity.class);
                    Long messageId = (Long)view.getTag(R.id.tag_message_id);
                    intent.putExtra(MessageActivity.MESSAGE_ID, messageId);
                    // The opened message is labelled with the inbox-view action type, which
                    // differs from this section's own getActionType value.
                    intent.putExtra(MessageActivity.MESSAGE_ACTION_TYPE, "MESSAGES_INBOX_VIEW");
                    startActivity(intent);
                }
            });


            cursor.moveToNext();
            if (cursor.isAfterLast()) break;
            View divider = inflater.inflate(R.layout.section_divider, sectionContentLayout, false);
            sectionContentLayout.addView(divider);
        }
    }


    @Override
    public String getActionType()
    {
        return "MESSAGES_VIEW";
    }

}
