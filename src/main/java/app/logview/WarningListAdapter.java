/*
 * Binds log entries to list rows: each row shows the entry's level, its message and a timestamp
 * reformatted from text found in the message, and is colored by level. A long press toggles the
 * entry's shared flag and repaints the row green or back to its level color. Because the flag is
 * stored on the LogEntry itself, rebinding a recycled row restores the same color.
 */
package app.logview;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.selvavel.bbk.mobile.app.base.util.DateFormatUtil;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;

import app.ui.RegexPatterns;

import app.ui.binding.ConstraintTextBinding;

import app.logging.LogEntry;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;

public class WarningListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Serializable {

    /**
     * Held by reference, so changes made by callers or by toggleItemSelected appear on the next
     * bind.
     */
    final List<LogEntry> items;

    public WarningListAdapter(List<LogEntry> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ConstraintTextBinding binding = ConstraintTextBinding.inflate(inflater, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogEntry entry = items.get(position);
        ConstraintTextBinding binding = ItemViewHolder.getBinding((ItemViewHolder) holder);
        // The listener captures the position and binding of this bind; a later bind of the holder
        // replaces it.
        binding.container.setOnLongClickListener(v -> toggleItemSelected(position, binding, v));
        binding.textView1.setText(entry.getLevel().toString());
        binding.textView2.setText(entry.getMessage());
        // The time column is derived from the message text, not from a separate timestamp field.
        binding.textView3.setText(formatDate(entry.getMessage()));

        // Set color of parent view (level color, green if item is shared)
        if (!items.get(position).isShared()) {
            binding.container.setBackgroundColor(Color.parseColor(entry.getLevel().getColor()));
        } else {
            binding.container.setBackgroundColor(Color.GREEN);
        }
    }

    /**
     * Scans for date-time matches in order, parses each with the short timestamp format and
     * returns the first one that parses, reformatted with the full format; a match that fails to
     * parse is skipped, and with no match that parses the result is "".
     */
    private String formatDate(String string) {
        Matcher matcher = RegexPatterns.INSTANCE.dateTimePattern().matcher(string);

        while (matcher.find()) {
            try {
                DateFormat end = DateFormatUtil.createTimestampFormat();
                DateFormat start = DateFormatUtil.createShortTimestampFormat();
                Date date = Objects.requireNonNull(start.parse(Objects.requireNonNull(matcher.group(0))));
                return end.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Flips the shared flag and repaints at once; returning true consumes the long click so no
     * normal click follows.
     */
    private boolean toggleItemSelected(int position, ConstraintTextBinding binding, View view) {
        if (!items.get(position).isShared()) {
            binding.container.setBackgroundColor(Color.GREEN);
            items.get(position).setShared(true);
        } else {
            binding.container.setBackgroundColor(Color.parseColor(items.get(position).getLevel().getColor()));
            items.get(position).setShared(false);
        }
        return true;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ConstraintTextBinding binding;

        public ItemViewHolder(ConstraintTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The message font is set once per holder, when it is created, not on every bind.
            FontUtil.setFont(binding.textView2, false);
        }

        static ConstraintTextBinding getBinding(ItemViewHolder holder) {
            return holder.binding;
        }
    }

}
