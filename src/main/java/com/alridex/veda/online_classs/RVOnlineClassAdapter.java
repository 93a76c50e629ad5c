/*
 * Shows online classes as rows of subject, start date, class, meeting ID and meeting password. The
 * adapter owns its list: addData replaces the contents and redraws, and binding reads items by
 * position from it. The class line shows the group name for group-wise classes and class with
 * section otherwise.
 */
package com.alridex.veda.online_classs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alridex.idealmodel.R;

import java.util.ArrayList;
import java.util.List;

public class RVOnlineClassAdapter extends RecyclerView.Adapter<RVOnlineClassAdapter.ViewHolder> {

    private final Context context;
    /**
     * Filled by addData, so later changes to the caller's list don't reach the adapter until the
     * next addData.
     */
    private final List<OnlineClassRequestModel> onlineClasses = new ArrayList<>();

    public RVOnlineClassAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given classes in place of the ones shown before. */
    public void addData(List<OnlineClassRequestModel> onlineClassRequestModelList) {
        onlineClasses.clear();
        onlineClasses.addAll(onlineClassRequestModelList);
        // Redraws all rows, since the old and new lists aren't compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_online_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OnlineClassRequestModel onlineClass = onlineClasses.get(position);
        holder.tvSubject.setText(onlineClass.getSubject_name());
        holder.tvStartDate.setText(onlineClass.getStarted_date());
        // Only the string "1" counts as group-wise; any other value, including null, shows class
        // and section through the class_section format.
        holder.tvClass.setText("1".equals(onlineClass.getIs_group_wise()) ? onlineClass.getGroup_name()
                : context.getString(R.string.class_section, onlineClass.getsClass(), onlineClass.getSection_name()));
        holder.tvMeetingId.setText(context.getString(R.string.meeting_id, onlineClass.getMeeting_id()));
        holder.tvMeetingPassword.setText(context.getString(R.string.meeting_password, onlineClass.getMeeting_password()));
    }

    @Override
    public int getItemCount() {
        return onlineClasses.size();
    }

    /**
     * Looks each text view up once per inflated row so binding doesn't search again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvSubject, tvStartDate, tvClass, tvMeetingId, tvMeetingPassword;

        ViewHolder(View itemView) {
            super(itemView);
            tvSubject = itemView.findViewById(R.id.tvSubject);
            tvStartDate = itemView.findViewById(R.id.tvStartDate);
            tvClass = itemView.findViewById(R.id.tvClass);
            tvMeetingId = itemView.findViewById(R.id.tvMeetingId);
            tvMeetingPassword = itemView.findViewById(R.id.tvMeetingPassword);
        }
    }
}
