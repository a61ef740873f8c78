/*
 * Checks the wall screens' jobs against a fresh database per test: card contents, view modes, new
 * and quick lists, editing and deleting, archiving, the rate and community pages, and the older
 * column-based WallActivity. Activities are chained by hand: next takes the intent a parent
 * started for a result, the child is built from it and driven, and the child's result code and
 * intent are fed back through receiveResult. listEdit fills in or deletes in ListEditActivity and
 * returns its result intent. Cards are found by title after a forced layout tall enough for every
 * card to become a child of the RecyclerView.
 */
package com.QuadaNex.TaskList;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.QuadaNex.TaskList.Business.ListEditActivity;
import com.QuadaNex.TaskList.Business.ListaActivity;
import com.QuadaNex.TaskList.Business.TaskEditActivity;
import com.QuadaNex.TaskList.Business.WallActivity;
import com.QuadaNex.TaskList.Business.WallRecyclerActivity;
import com.QuadaNex.TaskList.DataAccess.ColorListDataAccess;
import com.QuadaNex.TaskList.DataAccess.ConfigDataAccess;
import com.QuadaNex.TaskList.DataAccess.ListDataAccess;
import com.QuadaNex.TaskList.DataAccess.TaskDataAccess;
import com.QuadaNex.TaskList.Domain.ListDomain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WallJobsTest {

    @Before
    public void setUp() throws Exception {
        // Drops the cached database so every test sees the same seeded lists.
        TestSupport.newDatabase();
    }

    private static WallRecyclerActivity wall() {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the launcher intent, so the wall starts with what the home screen would send.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(WallRecyclerActivity.class, launcher).setup().get();
    }

    private static Map<String, View> cards(Activity a) {
        View screen = a.getWindow().getDecorView();
        // A height of 20000 px lets the RecyclerView lay out every card at once, because views it
        // has not laid out are not its children.
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 20000);
        RecyclerView rv = a.findViewById(R.id.RecView);
        // TreeMap sorts titles alphabetically, which the expected title lists rely on; duplicate
        // titles would collapse, and the item-count check catches that.
        Map<String, View> cards = new TreeMap<>();
        for (int i = 0; i < rv.getChildCount(); i++)
            cards.put(text(rv.getChildAt(i), R.id.listTitleTextView), rv.getChildAt(i));
        assertEquals(rv.getAdapter().getItemCount(), cards.size());
        return cards;
    }

    /**
     * A null title means delete; otherwise colour is a 1-based colour id, so colour 5 selects
     * spinner position 4, and typeRadio is the id of the type radio button.
     */
    private static Intent listEdit(Intent start, String title, int colour, int typeRadio) {
        ListEditActivity edit = Robolectric.buildActivity(ListEditActivity.class, start).setup().get();
        if (title == null) {
            shadowOf(edit).clickMenuItem(R.id.action_list_Delete);
            // After the delete item the editor stays open until the confirmation dialog is
            // answered.
            assertFalse(edit.isFinishing());
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } else {
            ((EditText) edit.findViewById(R.id.titleEditText)).setText(title);
            ((Spinner) edit.findViewById(R.id.colorSpinner)).setSelection(colour - 1, false);
            ((RadioButton) edit.findViewById(typeRadio)).setChecked(true);
            shadowOf(edit).clickMenuItem(R.id.action_list_Ok);
        }
        // Both paths must finish with RESULT_OK for the caller's receiveResult to act on it.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        return shadowOf(edit).getResultIntent();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListDomain list(int id) {
        return new ListDataAccess(RuntimeEnvironment.getApplication()).getItem("LI_ID = " + id);
    }

    /**
     * findViewsWithText also matches text that only contains the string, ignoring case, so only
     * entries whose text equals it exactly are clicked.
     */
    private static void click(Activity a, int text) {
        ArrayList<View> found = new ArrayList<>();
        a.findViewById(R.id.drawerLinearLayout).findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        for (View v : found)
            if (((TextView) v).getText().toString().equals(a.getString(text))) v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: the launcher opens the wall with one card per unarchived list, its tasks, icon, colours, totals and charts. */
    @Test
    public void openWallShowsCards() {
        Map<String, View> cards = cards(wall());
        // Six unarchived lists, in the TreeMap's alphabetical order.
        assertEquals(Arrays.asList("Gift Ideas", "Houseworks", "Note", "Shopping List", "Utility Bills", "Weight Control"), new ArrayList<>(cards.keySet()));
        View shop = cards.get("Shopping List");
        assertEquals(6, ((ListView) shop.findViewById(R.id.listWidget)).getAdapter().getCount());
        View footer = shop.findViewById(R.id.layoutFooterLite);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals("13", text(footer, R.id.unitsTotalTextView));
        assertEquals("23.68", text(footer, R.id.priceTotalTextView));
        // The Shopping List's title bar must use the TitleColor of colour row 2.
        int title = Color.parseColor(new ColorListDataAccess(shop.getContext()).getItem("CL_ID = 2").TitleColor);
        assertEquals(title, ((ColorDrawable) shop.findViewById(R.id.layoutID).getBackground()).getColor());
        assertEquals(R.drawable.ic_shopping_cart_white_48dp, shadowOf(((ImageView) shop.findViewById(R.id.imgTypeList)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, cards.get("Weight Control").findViewById(R.id.layoutLineChart).getVisibility());
        assertEquals(View.VISIBLE, cards.get("Utility Bills").findViewById(R.id.layoutPieChart).getVisibility());
        // The pie-chart card hides the totals footer.
        assertEquals(View.GONE, cards.get("Utility Bills").findViewById(R.id.layoutFooterLite).getVisibility());
        assertEquals(1, ((ListView) cards.get("Note").findViewById(R.id.listWidget)).getAdapter().getCount());
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static ListaActivity lista(Intent open) {
        assertEquals(ListaActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ListaActivity.class, open).setup().get();
    }

    private static int mode(Activity a) {
        RecyclerView.LayoutManager lm = ((RecyclerView) a.findViewById(R.id.RecView)).getLayoutManager();
        // Maps the layout to the stored mode: staggered grid is 0; a LinearLayoutManager gives 2
        // minus its orientation, so VERTICAL (1) is 1 and HORIZONTAL (0) is 2.
        return lm instanceof LinearLayoutManager ? 2 - ((LinearLayoutManager) lm).getOrientation() : 0;
    }

    /** Job 2: action_view cycles grid, list, columns, grid in CONFIG row 1, and the next start uses it. */
    @Test
    public void viewMenuCyclesAndIsKept() {
        WallRecyclerActivity wall = wall();
        assertTrue(((RecyclerView) wall.findViewById(R.id.RecView)).getLayoutManager() instanceof StaggeredGridLayoutManager);
        // Each click advances the mode and stores it in CONFIG row 1 before the layout is checked.
        for (int mode : new int[]{1, 2, 0}) {
            shadowOf(wall).clickMenuItem(R.id.action_view);
            assertEquals(mode, (int) new ConfigDataAccess(wall).getItem("CG_ID = 1").typeViewWall);
            assertEquals(mode, mode(wall));
        }
        shadowOf(wall).clickMenuItem(R.id.action_view);
        // After one more click mode 1 is stored, and a newly built wall starts with it.
        assertEquals(1, mode(wall()));
    }

    /** Job 3: action_add_list stores the edited list, opens it empty, and removes it when it comes back without tasks. */
    @Test
    public void newListIsStoredOpenedAndDroppedWhenLeftEmpty() {
        WallRecyclerActivity wall = wall();
        shadowOf(wall).clickMenuItem(R.id.action_add_list);
        Intent edit = next(wall);
        // idList 0 asks the editor for a new list.
        assertEquals(0, edit.getIntExtra("idList", -1));
        shadowOf(wall).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, "Trip", 5, R.id.radio_shopping));
        ListDomain trip = new ListDataAccess(wall).getItem("LI_TITLE = 'Trip'");
        assertEquals(5, (int) trip.colorsList);
        assertEquals(1, (int) trip.typeList);
        // Saving a new list makes the wall open it right away.
        Intent open = next(wall);
        assertEquals(trip.id, (Integer) open.getIntExtra("idList", 0));
        ListaActivity lista = lista(open);
        assertEquals("Trip", lista.getSupportActionBar().getTitle());
        // Leaving the list with no tasks makes the wall delete it once the result comes back, so
        // six cards remain.
        lista.onBackPressed();
        shadowOf(wall).receiveResult(open, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        assertNull(list(trip.id));
        assertEquals(6, cards(wall).size());
    }

    /** Job 4: each quick item stores a list of its type and opens it with the task editor at once. */
    @Test
    public void quickListsOpenWithTaskEditor() {
        WallRecyclerActivity wall = wall();
        Toolbar toolbar = wall.findViewById(R.id.toolbar);
        int[] items = {R.id.action_quick_regular, R.id.action_quick_shopping, R.id.action_quick_chart, R.id.action_quick_note};
        int[] titles = {R.string.List, R.string.Shopping_List_name, R.string.Chart_List, R.string.Note};
        // The loop index matches typeList: 0 regular, 1 shopping, 2 chart, 3 note.
        for (int type = 0; type < 4; type++) {
            assertTrue(toolbar.getMenu().performIdentifierAction(items[type], 0));
            Intent open = next(wall);
            assertEquals("NEW_QUICK", open.getStringExtra("actionList"));
            ListDomain made = list(open.getIntExtra("idList", 0));
            assertEquals(type, (int) made.typeList);
            assertEquals(wall.getString(titles[type]), made.title);
            // The colour is only checked to be a valid colour id from 1 to 27.
            assertTrue(made.colorsList >= 1 && made.colorsList <= 27);
            // A NEW_QUICK list starts TaskEditActivity as soon as it opens.
            Intent editor = next(lista(open));
            assertEquals(TaskEditActivity.class.getName(), editor.getComponent().getClassName());
            assertEquals(made.id, (Integer) editor.getIntExtra("idList", 0));
            assertEquals("NEW", editor.getStringExtra("actionTask"));
        }
    }

    /** Job 5: ListaActivity's action_edit_list saves title, colour and type keeping the uuid; delete removes list and tasks. */
    @Test
    public void editAndDeleteListFromListScreen() {
        ListDomain before = list(2);
        ListaActivity lista = lista(new Intent(RuntimeEnvironment.getApplication(), ListaActivity.class).putExtra("idList", 2).putExtra("actionList", "EDIT"));
        shadowOf(lista).clickMenuItem(R.id.action_edit_list);
        Intent edit = next(lista);
        assertEquals(2, edit.getIntExtra("idList", 0));
        shadowOf(lista).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, "Presents", 10, R.id.radio_note));
        ListDomain after = list(2);
        assertEquals("Presents", after.title);
        assertEquals(10, (int) after.colorsList);
        // radio_note stores typeList 3.
        assertEquals(3, (int) after.typeList);
        assertEquals(before.uuid_share, after.uuid_share);
        assertEquals("Presents", lista.getSupportActionBar().getTitle());
        shadowOf(lista).clickMenuItem(R.id.action_edit_list);
        edit = next(lista);
        // Deleting from the list screen also finishes the list screen.
        shadowOf(lista).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, null, 0, 0));
        assertNull(list(2));
        assertTrue(new TaskDataAccess(lista).getListItems("TA_LI_LIST = 2", "").isEmpty());
        assertTrue(lista.isFinishing());
    }

    /** Job 5: the wall card's edit button deletes a list with its tasks, and saves title, colour and type keeping the other fields. */
    @Test
    public void editAndDeleteListFromWallCard() {
        WallRecyclerActivity wall = wall();
        ViewGroup bar = cards(wall).get("Shopping List").findViewById(R.id.layoutID);
        // The card's edit button is the last child of its title bar.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        Intent edit = next(wall);
        assertEquals(1, edit.getIntExtra("idList", 0));
        shadowOf(wall).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, null, 0, 0));
        assertNull(list(1));
        assertTrue(new TaskDataAccess(wall).getListItems("TA_LI_LIST = 1", "").isEmpty());
        ListDomain before = list(4);
        bar = cards(wall).get("Utility Bills").findViewById(R.id.layoutID);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        edit = next(wall);
        shadowOf(wall).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, "Bills", 3, R.id.radio_shopping));
        // Unlike a new list, saving an edit opens nothing.
        assertNull(shadowOf(wall).getNextStartedActivityForResult());
        ListDomain after = list(4);
        assertEquals("Bills", after.title);
        assertEquals(3, (int) after.colorsList);
        assertEquals(1, (int) after.typeList);
        assertEquals(before.uuid_share, after.uuid_share);
        assertEquals(before.labelChart, after.labelChart);
        assertEquals(Arrays.asList("Bills", "Gift Ideas", "Houseworks", "Note", "Weight Control"), new ArrayList<>(cards(wall).keySet()));
    }

    /** Job 12: archiving from the list's drawer moves it from the wall to the archive view; unarchiving brings it back. */
    @Test
    public void archiveAndUnarchiveList() {
        WallRecyclerActivity wall = wall();
        // Pass 0 archives from the main view; pass 1 unarchives from the archive view.
        for (int pass = 0; pass < 2; pass++) {
            cards(wall).get("Gift Ideas").findViewById(R.id.listTitleTextView).performClick();
            Intent open = next(wall);
            ListaActivity lista = lista(open);
            // The drawer label shows archive or unarchive depending on the list's state.
            assertEquals(wall.getString(pass == 0 ? R.string.Archive_List2 : R.string.Unarchive_List), text(lista.getWindow().getDecorView(), R.id.archiveListTextView));
            lista.findViewById(R.id.archiveListLinearLayout).performClick();
            shadowOf(wall).receiveResult(open, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
            assertEquals(1 - pass, (int) list(2).hide);
            assertFalse(cards(wall).containsKey("Gift Ideas"));
            // Pass 0 leaves 5 cards on the main wall; in pass 1 the archive view is left empty, 5
            // minus 5 giving 0.
            assertEquals(5 - 5 * pass, cards(wall).size());
            if (pass == 0) {
                click(wall, R.string.Archive_List);
                assertEquals(wall.getString(R.string.Archive_List), wall.getSupportActionBar().getTitle());
                // The archive view hides the toolbar.
                assertEquals(View.GONE, wall.findViewById(R.id.toolbar).getVisibility());
                assertEquals(Arrays.asList("Gift Ideas"), new ArrayList<>(cards(wall).keySet()));
            }
        }
        // Switching back to the lists view shows all six cards again.
        click(wall, R.string.lists);
        assertEquals(6, cards(wall).size());
        assertTrue(cards(wall).containsKey("Gift Ideas"));
    }

    /** Job 21: the drawer and menu show the rate dialog that opens the store page; community and developer pages open. */
    @Test
    public void rateCommunityAndDeveloperPages() {
        WallRecyclerActivity wall = wall();
        click(wall, R.string.rate);
        // The rate dialog is a support-library AlertDialog, so it is fetched with ShadowDialog
        // instead of ShadowAlertDialog.
        android.support.v7.app.AlertDialog rate = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertTrue(((TextView) rate.findViewById(android.R.id.message)).getText().toString().startsWith(wall.getString(R.string.enjoy_using)));
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is addressed by the app's own package name.
        assertEquals("market://details?id=com.QuadaNex.TaskList", store.getDataString());
        shadowOf(wall).clickMenuItem(R.id.action_rate);
        Dialog again = ShadowDialog.getLatestDialog();
        // The menu item builds a new dialog rather than reusing the one from the drawer.
        assertNotSame(rate, again);
        assertTrue(again.isShowing());
        shadowOf(wall).clickMenuItem(R.id.action_community);
        Intent community = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, community.getAction());
        assertTrue(community.getDataString().startsWith("https://plus.google.com/u/0/communities/"));
        wall.findViewById(R.id.quadanexLinearLayout).performClick();
        Intent developer = shadowOf(wall).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, developer.getAction());
        assertTrue(developer.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
    }

    private static List<String> column(Activity a, int id) {
        ListView lv = a.findViewById(id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++)
            titles.add(text(lv.getAdapter().getView(i, null, lv), R.id.listTitleTextView));
        return titles;
    }

    /** Clicks the edit button on the older wall's card titled title in column id. */
    private static Intent editCard(WallActivity a, int id, String title) {
        ListView lv = a.findViewById(id);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            ViewGroup bar = lv.getAdapter().getView(i, null, lv).findViewById(R.id.layoutID);
            // As on the newer wall, the edit button is the last child of the title bar; the test
            // relies on clicks on these freshly built rows reaching the activity.
            if (text(bar, R.id.listTitleTextView).equals(title)) bar.getChildAt(bar.getChildCount() - 1).performClick();
        }
        return next(a);
    }

    /** Job 22: WallActivity started directly deals the lists into two columns (three in landscape), adds a new list, and edits and deletes from a card. */
    @Test
    public void olderWallDealsColumnsAndAddsList() {
        WallActivity old = Robolectric.buildActivity(WallActivity.class).setup().get();
        // These columns match dealing the titles in alphabetical order in turn: Gift Ideas left,
        // Houseworks centre, Note left, and so on.
        assertEquals(Arrays.asList("Gift Ideas", "Note", "Utility Bills"), column(old, R.id.listLeft));
        assertEquals(Arrays.asList("Houseworks", "Shopping List", "Weight Control"), column(old, R.id.listCenter));
        // The third column is hidden in portrait.
        assertEquals(View.GONE, old.findViewById(R.id.listRight).getVisibility());
        shadowOf(old).clickMenuItem(R.id.action_add_list);
        Intent edit = next(old);
        shadowOf(old).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, "Trip", 7, R.id.radio_shopping));
        ListDomain trip = new ListDataAccess(old).getItem("LI_TITLE = 'Trip'");
        assertEquals(7, (int) trip.colorsList);
        assertEquals(1, (int) trip.typeList);
        assertEquals(trip.id, (Integer) lista(next(old)).getIntent().getIntExtra("idList", 0));
        // Adds the landscape qualifier for activities built after this point.
        RuntimeEnvironment.setQualifiers("+land");
        WallActivity wide = Robolectric.buildActivity(WallActivity.class).setup().get();
        // Seven lists dealt over three columns in turn: Gift Ideas, Houseworks, Note, then
        // Shopping List back on the left, Trip in the centre, Utility Bills on the right, Weight
        // Control on the left.
        assertEquals(Arrays.asList("Gift Ideas", "Shopping List", "Weight Control"), column(wide, R.id.listLeft));
        assertEquals(Arrays.asList("Houseworks", "Trip"), column(wide, R.id.listCenter));
        assertEquals(Arrays.asList("Note", "Utility Bills"), column(wide, R.id.listRight));
        assertEquals(View.VISIBLE, wide.findViewById(R.id.listRight).getVisibility());
        edit = editCard(wide, R.id.listRight, "Utility Bills");
        assertEquals(4, edit.getIntExtra("idList", 0));
        shadowOf(wide).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, "Tax papers 2024", 2, R.id.radio_chart));
        // Saving an edit opens no list.
        assertNull(shadowOf(wide).getNextStartedActivityForResult());
        assertEquals("Tax papers 2024", list(4).title);
        assertEquals(2, (int) list(4).colorsList);
        edit = editCard(wide, R.id.listLeft, "Gift Ideas");
        shadowOf(wide).receiveResult(edit, Activity.RESULT_OK, listEdit(edit, null, 0, 0));
        assertNull(list(2));
        // Deleting from a card also removes the list's tasks.
        assertTrue(new TaskDataAccess(wide).getListItems("TA_LI_LIST = 2", "").isEmpty());
    }
}
