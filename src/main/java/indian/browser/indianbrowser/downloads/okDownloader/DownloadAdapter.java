/*
 * Binds DownloadUpdateEntity rows to list items. setList replaces the whole list and redraws every
 * row. Each bind copies the row's fields into the item's views. It also sets click listeners that
 * pass the row id, read at bind time, to ButtonHandlers together with the repository, so each
 * action targets a database row rather than a view. Which buttons show depends on the row's
 * finished, paused and retry flags.
 */
package indian.browser.indianbrowser.downloads.okDownloader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.downloads.entity.DownloadUpdateEntity;
import indian.browser.indianbrowser.downloads.handlers.ButtonHandlers;
import indian.browser.indianbrowser.downloads.repository.DownloadRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per download progress row: name, status, speed, sizes and progress, with the
 * ButtonHandlers actions that fit its state.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {

    private LayoutInflater layoutInflater;
    private DownloadRepository downloadRepository;
    private ButtonHandlers buttonHandlers = new ButtonHandlers();
    /**
     * Starts empty so that getItemCount returns 0 before the first setList.
     */
    private List<DownloadUpdateEntity> list = new ArrayList<>();

    public DownloadAdapter(LayoutInflater layoutInflater, DownloadRepository downloadRepository) {
        this.layoutInflater = layoutInflater;
        this.downloadRepository = downloadRepository;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy. notifyDataSetChanged redraws
     * every row, with no diffing.
     */
    public void setList(List<DownloadUpdateEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DownloadViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadViewHolder(layoutInflater.inflate(R.layout.download_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadViewHolder holder, int position) {
        final DownloadUpdateEntity entity = list.get(position);
        // Copied to a final local so that the click listeners below can capture it.
        final int id = entity.getId();
        holder.name.setText(entity.getDownloadname());
        holder.status.setText(entity.getDownloadStatus());
        holder.speed.setText(entity.getDownloadAvgSpeed());
        // Size text appears only once a total is known: a null total gives null text, and a null
        // downloaded size reads as "0". For example, "1.50 mb" downloaded of "3.00 mb" gives "1.50
        // mb / 3.00 mb".
        holder.size.setText(entity.getTotalSize() == null ? null
                : (entity.getDownloadingSize() == null ? "0" : entity.getDownloadingSize()) + " / " + entity.getTotalSize());
        // The max is set before the progress because ProgressBar clamps progress to the current
        // max.
        holder.progress.setMax(entity.getProgressBarTototalsize());
        holder.progress.setProgress(entity.getProgressBarProgress());

        // A paused row offers resume, a running one pause; a finished or failed row neither.
        holder.pauseResume.setVisibility(entity.isDownloadFinished() ? View.GONE : View.VISIBLE);
        holder.pauseResume.setText(entity.isPauseResumeStatus() ? R.string.download_resume : R.string.download_pause);
        // Listeners are set again on every bind because holders are recycled. The listener reads
        // the entity captured at bind time, so a click acts on that snapshot of the paused flag
        // until setList delivers new rows.
        holder.pauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.isPauseResumeStatus()) {
                    buttonHandlers.resumeDownload(downloadRepository, id);
                } else {
                    buttonHandlers.pauseDownload(downloadRepository, id);
                }
            }
        });
        // The listener is always set, but a click can only reach it while the row's retry flag
        // keeps the button visible.
        holder.retry.setVisibility(entity.isRetryDownload() ? View.VISIBLE : View.GONE);
        holder.retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonHandlers.retryDownload(downloadRepository, id);
            }
        });
        // Open shows only for a finished row that does not also ask for a retry.
        holder.open.setVisibility(entity.isDownloadFinished() && !entity.isRetryDownload() ? View.VISIBLE : View.GONE);
        holder.open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonHandlers.openDownloadFolder(v, downloadRepository, id);
            }
        });
        // The visibility of cancel and remove is never changed here, so they show as the layout
        // sets them.
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonHandlers.cancelDownload(downloadRepository, id);
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonHandlers.removeDownload(downloadRepository, id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each view once per holder, so a bind does not search the view tree again.
     */
    static class DownloadViewHolder extends RecyclerView.ViewHolder {
        TextView name, status, speed, size;
        ProgressBar progress;
        Button pauseResume, retry, open, cancel, remove;

        DownloadViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.download_name);
            status = itemView.findViewById(R.id.download_status);
            speed = itemView.findViewById(R.id.download_speed);
            size = itemView.findViewById(R.id.download_size);
            progress = itemView.findViewById(R.id.download_progress);
            pauseResume = itemView.findViewById(R.id.download_pause_resume);
            retry = itemView.findViewById(R.id.download_retry);
            open = itemView.findViewById(R.id.download_open);
            cancel = itemView.findViewById(R.id.download_cancel);
            remove = itemView.findViewById(R.id.download_remove);
        }
    }
}
