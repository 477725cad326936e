/*
 * Shows the about screen's rows. Each AboutSection in the list is bound to an inflated row with
 * its title and icon. The row's click runs that section's action with the context given to the
 * constructor, not the row view's own context. The list is held by reference, so later changes to
 * it show up only once the RecyclerView is notified.
 */
package com.nordetra.about;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tachanfil.jornaisportugueses.R;

import java.util.List;

/**
 * The about screen's sections in the given order; a tap runs the section's action.
 */
public class AboutSectionsAdapter extends RecyclerView.Adapter<AboutSectionsAdapter.SectionViewHolder> {

    private final List<AboutSection> sections;
    private final Context context;

    public AboutSectionsAdapter(List<AboutSection> sections, Context context) {
        this.sections = sections;
        this.context = context;
    }

    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the layout's size parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_about_section, parent, false);
        return new SectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, int position) {
        // Final so the anonymous listener can capture it; a new listener is set on every bind, so
        // a recycled row never runs the action of the section it showed before.
        final AboutSection section = sections.get(position);

        holder.title.setText(section.titleRes);
        holder.icon.setImageResource(section.iconRes);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                section.action.run(context);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        SectionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.iv_about_section_icon);
            title = (TextView) itemView.findViewById(R.id.tv_about_section_title);
        }
    }
}
