package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import tellavel.cust.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the community picker sorted by first letter (cities or communities). The first item of
 * each letter shows the letter above its name, and getPositionForSection lets the side bar jump to
 * a letter.
 */
public abstract class LetterListAdapter<T> extends BaseAdapter {

    private Context context;
    protected List<T> list;

    public LetterListAdapter(Context context) {
        this.context = context;
        this.list = new ArrayList<>();
    }

    protected abstract String getSortLetters(T item);

    protected abstract String getName(T item);

    public void setList(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null for a position outside the list (such as the city list's header row, -1).
     */
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Position of the first item filed under the given letter, or -1 when none is.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < list.size(); i++) {
            String letters = getSortLetters(list.get(i));
            if (letters != null && letters.length() > 0 && letters.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    private int getSectionForPosition(int position) {
        String letters = getSortLetters(list.get(position));
        return letters == null || letters.length() == 0 ? -1 : letters.toUpperCase().charAt(0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_city, parent, false);
            holder = new ViewHolder();
            holder.letter = (TextView) convertView.findViewById(R.id.tv_catagory);
            holder.name = (TextView) convertView.findViewById(R.id.tv_city_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        T item = list.get(position);
        int section = getSectionForPosition(position);
        if (section != -1 && position == getPositionForSection(section)) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(getSortLetters(item));
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(getName(item));
        return convertView;
    }

    static class ViewHolder {
        TextView letter;
        TextView name;
    }
}
