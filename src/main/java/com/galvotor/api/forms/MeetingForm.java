/*
 * Builds a meeting request under "meeting[...]" keys, with subject and message sent as
 * "meeting[name]" and "meeting[content]". The plain setters write into the form at once. The
 * participant list is only kept in a field and is written into the form when getBody runs, just
 * before the inherited body is built, so the body reflects the list as it stands at that call.
 */
package com.galvotor.api.forms;

import com.galvotor.api.dto.MeetingParticipantDTO;

import java.util.List;

import retrofit.mime.TypedOutput;

/**
 * A meeting request. Dates and times are sent as the editor shows them.
 */
public class MeetingForm extends BaseForm {
    private List<MeetingParticipantDTO> mParticipants;

    public void setSubject(String subject) {
        set("meeting[name]", subject);
    }

    public void setMessage(String message) {
        set("meeting[content]", message);
    }

    public void setLocationName(String locationName) {
        set("meeting[location_name]", locationName);
    }

    public void setStartDate(String startDate) {
        set("meeting[start_date]", startDate);
    }

    public void setStartTime(String startTime) {
        set("meeting[start_time]", startTime);
    }

    public void setFinishDate(String finishDate) {
        set("meeting[finish_date]", finishDate);
    }

    public void setFinishTime(String finishTime) {
        set("meeting[finish_time]", finishTime);
    }

    /**
     * Keeps the caller's list itself, so changes made to it before getBody are sent.
     */
    public void setParticipants(List<MeetingParticipantDTO> participants) {
        mParticipants = participants;
    }

    /**
     * Each participant goes as "meeting[participants][i][id]", "[type]" and "[state]".
     */
    @Override
    public TypedOutput getBody() {
        if (mParticipants != null) {
            for (int i = 0; i < mParticipants.size(); i++) {
                MeetingParticipantDTO participant = mParticipants.get(i);
                // The index is the list position, so the second participant's id goes under
                // "meeting[participants][1][id]".
                String prefix = "meeting[participants][" + i + "]";
                set(prefix + "[id]", participant.id);
                set(prefix + "[type]", participant.type);
                set(prefix + "[state]", participant.state);
            }
        }
        // Runs after the participant keys are set, so they are part of the built body.
        return super.getBody();
    }
}
