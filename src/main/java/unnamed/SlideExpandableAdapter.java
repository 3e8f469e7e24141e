package unnamed;

import android.view.View;
import android.widget.ListAdapter;

import com.milavan.wireless.uikit.R;
import com.milavan.wireless.uikit.expandablelist.AbstractSlideExpandableListAdapter;

/**
 * 这个适配器通过wrapper模式对正常用的adapter进行了组装，方便列表项的展开和收缩
 */
public class SlideExpandableAdapter extends AbstractSlideExpandableListAdapter
{

  private int toggleButtonId;
  private int expandableViewId;

  /**
   * Constructs a new Slide Expandable ListView Adapter
   *
   * @param adapter    Wrapped adapter
   * @param toggleButtonId The resource id for the view witch will toggle the item expansion for ListView items
   * @param expandableViewId  The resource id for the expandable view (the view to toggle)
   */
  public SlideExpandableAdapter(ListAdapter adapter, int toggleButtonId, int expandableViewId) {
    super(adapter);
    this.toggleButtonId = toggleButtonId;
    this.expandableViewId = expandableViewId;
  }

  /**
   * Constructs a new Slide Expandable ListView Adapter
   *
   * @param wrapped Wrapped adapter
   */
  @SuppressWarnings("unused")
  public SlideExpandableAdapter(ListAdapter wrapped) {
    // Uses the default toggle and expandable ids from the uikit resources, so item layouts must
    // contain both.
    this(wrapped, R.id.expandable_toggle_button, R.id.expandable);
  }

  @Override
  public View getExpandToggleButton(View view) {
    // Looked up inside each item view; returns null when the item lacks that id.
    return view.findViewById(toggleButtonId);
  }

  @Override
  public View getExpandableView(View itemView) {
    return itemView.findViewById(expandableViewId);
  }
}
