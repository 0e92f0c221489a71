package tw.solvetro.android.ui.LeaseNew;

import java.util.ArrayList;
import java.util.List;

import tw.solvetro.android.utils.BaseUtils;

/**
 * The pictures of a listing being published: local files still to upload and addresses already
 * on the server (when editing), at most MAX in all, shared by the rent, sell and parking forms.
 */
class LeaseImageList {

    static final int MAX = 9;

    private ArrayList<String> images = new ArrayList<>();

    /**
     * An http(s) address, or a path under the server's /Administration/ folder (as the seed's listings hold them).
     */
    static boolean isRemote(String image) {
        return image.startsWith("http://") || image.startsWith("https://") || image.startsWith("/Administration/");
    }

    /**
     * Picasso needs the file: scheme for a local path.
     */
    static String displayUri(String image) {
        return isRemote(image) || image.startsWith("file:") ? image : "file://" + image;
    }

    static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        if (!BaseUtils.isEmpty(joined)) {
            for (String item : joined.split(",")) {
                if (!BaseUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String item : list) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * @return false when the list is already full
     */
    boolean add(String image) {
        if (images.size() >= MAX) {
            return false;
        }
        images.add(image);
        return true;
    }

    void addAll(List<String> list) {
        for (String image : list) {
            if (!add(image)) {
                break;
            }
        }
    }

    void set(List<String> list) {
        images = new ArrayList<>();
        if (list != null) {
            addAll(list);
        }
    }

    int size() {
        return images.size();
    }

    boolean isFull() {
        return images.size() >= MAX;
    }

    /**
     * A copy, as the modify-image screen gets it through an ArrayList extra.
     */
    ArrayList<String> all() {
        return new ArrayList<>(images);
    }

    /**
     * First picture as a Picasso-loadable address, or "" when there is none.
     */
    String cover() {
        return images.isEmpty() ? "" : displayUri(images.get(0));
    }

    List<String> localFiles() {
        List<String> list = new ArrayList<>();
        for (String image : images) {
            if (!isRemote(image)) {
                list.add(image.startsWith("file://") ? image.substring(7) : image);
            }
        }
        return list;
    }

    /**
     * Server addresses in list order: the remote pictures kept, then the newly uploaded ones.
     */
    String joinedWith(String uploaded) {
        List<String> list = new ArrayList<>();
        for (String image : images) {
            if (isRemote(image)) {
                list.add(image);
            }
        }
        list.addAll(split(uploaded));
        return join(list);
    }
}
