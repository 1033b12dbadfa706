/*
 * Binds the list of country names to rows and keeps the index of the single highlighted row. A tap
 * records that row's position, writes its country name to shared preferences, and redraws every
 * row. After the redraw only the new row shows the selected color.
 */
package indian.browser.indianbrowser.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import indian.browser.indianbrowser.R;
import indian.browser.indianbrowser.model.CountryResultsModel;

import java.util.ArrayList;

/**
 * The country list of ChooseCountryActivity. A tap stores the country as USER_COUNTRY_NAME in
 * "ggggbrowserpreference", where the home page reads it, and marks the row.
 */
public class ChooseCountryAdapter extends RecyclerView.Adapter<ChooseCountryAdapter.CountryViewHolder> {

    private final Context context;
    private final ArrayList<CountryResultsModel.CountryName> countryNames;
    /**
     * Starts at NO_POSITION (-1), which matches no row, so nothing is highlighted until the first
     * tap. It is not read back from the preference.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ChooseCountryAdapter(Context context, ArrayList<CountryResultsModel.CountryName> countryNames) {
        this.context = context;
        this.countryNames = countryNames;
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.choose_country_item, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        holder.countryName.setText(countryNames.get(position).getCountryName());
        // The background is set on every bind, both ways, so a recycled view never keeps the
        // highlight of the row it showed before.
        holder.itemView.setBackgroundResource(position == selectedPosition
                ? R.color.country_selected : android.R.color.transparent);
        holder.itemView.setOnClickListener(v -> {
            // Reads the holder's position at tap time instead of the captured position, which can
            // be stale once the list has changed.
            selectedPosition = holder.getAdapterPosition();
            SharedPreferences sharedPreferences = context.getSharedPreferences("ggggbrowserpreference",
                    Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("USER_COUNTRY_NAME",
                    countryNames.get(selectedPosition).getCountryName()).apply();
            // Rebinds all rows, so the previously selected row loses its highlight while the new
            // one gains it.
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return countryNames.size();
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        TextView countryName;

        CountryViewHolder(View itemView) {
            super(itemView);
            countryName = itemView.findViewById(R.id.countryName);
        }
    }
}
