/*
 * Shows the dashboard regions in a list where a row can be dragged up or down to reorder it or
 * swiped right to select it. Every action goes through MoveChannelViewModel, which is built in
 * onCreate from the DashboardViewModel given to setDashboardViewModel, so the setter must run
 * before onCreate. An ItemTouchHelper forwards each move and swipe, records the one-based start
 * and end positions of a drag, and when the drag ends announces the move to screen readers. The
 * list only gets an adapter and the touch helper when the dashboard view model is present, and
 * adapter events from it start drags.
 */
package de.selvavel.bbk.mobile.app.ui.dashboard.move_channel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.ui.binding.ItemListBinding;
import de.selvavel.bbk.mobile.app.base.model.dashboard_region.DashboardRegion;
import de.selvavel.bbk.mobile.app.base.util.FontUtil;
import de.selvavel.bbk.mobile.app.base.util.LocalisationUtil;
import de.selvavel.bbk.mobile.app.ui.MainActivity;
import de.selvavel.bbk.mobile.app.ui.dashboard.regions.DashboardAdapter;
import de.selvavel.bbk.mobile.app.ui.dashboard.viewmodel.DashboardViewModel;
import app.logging.Logger;
import app.main.ColorIds;
import app.main.DrawableIds;
import app.main.StringIds;
import app.ui.AccessibilityUtils;

public class MoveChannelFragment extends Fragment
{

	private static final String TAG = "b";

	private ItemListBinding binding;
	private MoveChannelViewModel viewModel;

	// fields for a11y announcement
	Integer fromPosition, toPosition;
	/**
	 * Set only through setDashboardViewModel and read once, when the view model factory is
	 * created.
	 */
	private DashboardViewModel dashboardViewModel;

	// ----------------------------------------------------------------------
	// static methods
	// ----------------------------------------------------------------------

	public static MoveChannelFragment newInstance()
	{
		Bundle args = new Bundle();

		MoveChannelFragment fragment = new MoveChannelFragment();
		fragment.setArguments(args);

		return fragment;
	}

	// ----------------------------------------------------------------------
	// public methods
	// ----------------------------------------------------------------------

	public void setDashboardViewModel(DashboardViewModel dashboardViewModel)
	{
		this.dashboardViewModel = dashboardViewModel;
	}

	// ----------------------------------------------------------------------
	// private methods
	// ----------------------------------------------------------------------

	private void applyFonts()
	{
		FontUtil.setFont(binding.titleText, false);
	}

	// ----------------------------------------------------------------------
	// override methods
	// ----------------------------------------------------------------------

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// The locale is applied to the attaching context before any view or string is created.
		LocalisationUtil.applyLocale(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// ViewModelProvider reuses an existing instance for this fragment, so the factory, and
		// thus dashboardViewModel, is used only when none exists yet.
		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onCreate");

		// view model
		viewModel = new ViewModelProvider(this, new MoveChannelViewModelFactory(requireActivity().getApplication(), dashboardViewModel)).get(MoveChannelViewModel.class);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onCreateView");

		// binding
		binding = ItemListBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onDestroy");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// The fragment can outlive its view, so the binding is dropped here and made again in
		// onCreateView.
		binding = null;

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onDestroyView");
	}

	@Override
	public void onDetach()
	{
		super.onDetach();

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onDetach");
	}

	@Override
	public void onPause()
	{
		super.onPause();

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onPause");
	}

	@Override
	public void onResume()
	{
		// The host is cast to MainActivity and told updatePresenterState(false) on each resume.
		super.onResume();

		((MainActivity) requireActivity()).updatePresenterState(false);

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onResume");
	}

	@Override
	public void onStart()
	{
		super.onStart();

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onStart");
	}

	@Override
	public void onStop()
	{
		super.onStop();

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onStop");
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState)
	{
		super.onViewCreated(rootView, savedInstanceState);

		Logger.verbose(TAG, "Lifecycle | MoveChannelFragment | onViewCreated");

		// item touch helper
		ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback()
		{
			@Override
			public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
			{
				// A right swipe selects the region at the row's current adapter position.
				viewModel.selectItem(viewHolder.getAdapterPosition(), requireActivity());
			}

			@Override
			public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
			{
				super.clearView(recyclerView, viewHolder);

				// Announces only when touch exploration is on and a move took place. Positions are
				// one-based, so the region is read at toPosition - 1: a row dragged from index 0
				// to index 2 gives fromPosition 1, toPosition 3, and the region at index 2.
				if (AccessibilityUtils.isTouchExplorationOn(requireContext()) && recyclerView.getAdapter() != null && toPosition != null)
				{
					final DashboardRegion region = ((DashboardAdapter) recyclerView.getAdapter()).getRegion(toPosition - 1);
					if (region != null)
					{
						rootView.announceForAccessibility(String.format(requireContext().getString(StringIds.regionMovedAnnouncement), region.getName(), fromPosition, toPosition));
					}
				}

				// Reset at the end of each drag or swipe, so the next drag records its own start.
				fromPosition = toPosition = null;
			}

			@Override
			public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
			{
				// drag up and down, swipe to the right
				final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
				// Only right swipes are allowed, which is the direction onChildDraw paints for.
				final int swipeFlags = ItemTouchHelper.RIGHT;

				return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
			}

			@Override
			public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
			{
				super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

				// draw background
				if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE)
				{
					ColorDrawable background = new ColorDrawable(ContextCompat.getColor(MoveChannelFragment.this.requireContext(), ColorIds.swipeBackground));
					// The strip runs from the left edge to the row's left plus dX, the area the
					// row uncovers as it slides: with left 0 and dX 200 it is 200 pixels wide.
					background.setBounds(0, viewHolder.itemView.getTop(), (int) (viewHolder.itemView.getLeft() + dX), viewHolder.itemView.getBottom());
					background.draw(c);

					Drawable panelIcon = ResourcesCompat.getDrawable(MoveChannelFragment.this.requireContext().getResources(), DrawableIds.swipeIcon, MoveChannelFragment.this.requireContext().getTheme());

					// The dp sizes are scaled by density: at density 2.0 the offsets are 70 and 28
					// pixels and the icon is 48 by 48, placed 70 pixels in from the row's left and
					// 28 down from its top.
					int xOffset = (int) (35 * MoveChannelFragment.this.getResources().getDisplayMetrics().density);
					int yOffset = (int) (14 * MoveChannelFragment.this.getResources().getDisplayMetrics().density);

					int iconHeight = (int) (24 * MoveChannelFragment.this.getResources().getDisplayMetrics().density);
					int iconWidth = (int) (24 * MoveChannelFragment.this.getResources().getDisplayMetrics().density);

					if (panelIcon != null)
					{
						// set image at location x,y with width,height sizes
						panelIcon.setBounds(viewHolder.itemView.getLeft() + xOffset,
								viewHolder.itemView.getTop() + yOffset,
								viewHolder.itemView.getLeft() + xOffset + iconWidth,
								viewHolder.itemView.getTop() + yOffset + iconHeight);

						// draw image
						panelIcon.draw(c);
					}
				}
			}

			@Override
			public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target)
			{
				Logger.error(TAG, "onMove" + " from " + source.getAdapterPosition() + " to " + target.getAdapterPosition());

				// onMove is called for each step of one drag, so the start is recorded only on the
				// first step while the end is updated on each step.
				if (fromPosition == null)
				{
					fromPosition = source.getAdapterPosition() + 1;
				}

				toPosition = target.getAdapterPosition() + 1;

				viewModel.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
				// ItemTouchHelper calls onMoved only after a true result; here the reorder is left
				// entirely to moveItem.
				return false;
			}
		});

		// Needs the binding, which exists only after onCreateView.
		applyFonts();

		// layout manager
		binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		binding.recyclerView.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

		// observe adapter events
		if (viewModel != null && viewModel.dashboardViewModel != null)
		{
			// The adapter comes from the dashboard view model; clearView casts it to
			// DashboardAdapter to read the moved region.
			binding.recyclerView.setAdapter(viewModel.getAdapter());
			touchHelper.attachToRecyclerView(binding.recyclerView);
			// Each adapter event is handed to startDrag as the holder to drag, so the adapter can
			// start a drag itself, not only through a long press.
			viewModel.getItems().observe(getViewLifecycleOwner(), touchHelper::startDrag);
		}
	}
}
