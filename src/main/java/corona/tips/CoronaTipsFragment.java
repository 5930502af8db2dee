package corona.tips;

import androidx.fragment.app.Fragment;

/**
 * The corona tips screen. The tree holds no layout or content for it and nothing opens it any
 * more; the class is kept because the analytics tracker reports it as "Corona Tips" when it is
 * shown.
 */
public class CoronaTipsFragment extends Fragment {
}
