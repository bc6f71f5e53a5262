/*
 * Shows the text-analysis candidates from a response as a sortable, multi-select list. When the
 * user picks some, it sends a search over those picks and opens an answer-set banter for the
 * returned report. create builds every widget, wires the list's selection listener and does the
 * first sort. The two radio-button pairs drive sortCandidates, which builds a new comparator from
 * their current state. The GetReferences action is enabled only while the list has a selection,
 * and getReferencesPressed checks that flag before it sends anything. processResponse finishes the
 * exchange by turning a successful TextAnalyzeSearchResponse into the next banter.
 */
package org.fentaro.delta2.client.common.banter;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import org.fentaro.delta2.client.common.banter.basics.BanterBase;
import org.fentaro.delta2.client.common.banter.basics.BanterStuff;
import org.fentaro.delta2.client.common.gui.TextDisplayArea;
import org.fentaro.delta2.client.common.gui.textanalyze.TextAnalyzeCandidateList;
import org.fentaro.delta2.client.common.gui.textanalyze.TextAnalyzeCandidateViewComparator;
import org.fentaro.delta2.client.common.gui.textanalyze.TextAnalyzeCandidateViewEvent;
import org.fentaro.delta2.client.common.gui.textanalyze.TextAnalyzeCandidateViewListener;
import org.fentaro.delta2.client.util.ordinalset.OrdinalSet;
import org.fentaro.delta2.protocol.request.TextAnalyzeCandidatesRequest;
import org.fentaro.delta2.protocol.request.TextAnalyzeSearchRequest;
import org.fentaro.delta2.protocol.response.Response;
import org.fentaro.delta2.protocol.response.TextAnalyzeCandidatesResponse;
import org.fentaro.delta2.protocol.response.TextAnalyzeSearchResponse;
import org.fentaro.delta2.protocol.so.TextAnalyzeCandidate;
import org.fentaro.delta2.protocol.so.artifact.ArtifactReport;
import org.fentaro.tnggui.action.TNGAction;
import org.fentaro.tnggui.action.TNGActionContext;
import org.fentaro.tnggui.action.TNGActionEvent;
import org.fentaro.tnggui.action.TNGActionFactory;
import org.fentaro.tnggui.appl.TNGApplication;
import org.fentaro.tngi18n.TNGI18nMessages;

/**
 * Banter for selection and issuing a query over the selected candidates.
 */
public class TextAnalyzeCandidatesBanter extends BanterBase {

  private TextAnalyzeCandidatesRequest myRequest;

  private TextAnalyzeCandidatesResponse myResponse;

  private TNGAction myGetReferencesAction = null;

  private TextAnalyzeCandidateList myList = null;

  private JScrollPane myScrollPane = null;

  private JScrollBar myVerticalScrollBar = null;

  private TextDisplayArea mySelectedHitCount = null;

  private String mySelectedHitCountTemplate = null;

  private JRadioButton myValueOrder;

  private JRadioButton myAscending;

  /**
   * Must run once, before the banter is used. The listener, candidateSelectionHasChanged and
   * sortCandidates all read fields that are assigned here, so the order of the steps matters.
   * fieldName only fills the window title. sortByValue and sortAscending preselect one button in
   * each group.
   */
  public void create(TextAnalyzeCandidatesRequest request, TextAnalyzeCandidatesResponse response, String fieldName, boolean sortByValue, boolean sortAscending) {
    myRequest = request;
    myResponse = response;

    TNGActionContext context = getActionContext();

    JPanel body = BanterStuff.createBodyPanel();
    setBody(body);
    setWindowTitle(TNGI18nMessages.message("TextAnalyzeCandidatesBanterWindowTitle", fieldName));

    // Created before the list listener is added and before the first candidateSelectionHasChanged
    // call, because both dereference it.
    myGetReferencesAction = TNGActionFactory.create(context, "GetReferences");

    Font normFont = TNGApplication.getDialogFont();
    Font boldFont = TNGApplication.getDialogBoldFont();

    TextDisplayArea prompt = new TextDisplayArea(boldFont, TNGI18nMessages.message("TextAnalyzeCandidatesBanterPrompt"));

    // Only myValueOrder and myAscending are kept in fields. Each ButtonGroup allows one selection,
    // so those two buttons fully describe the chosen order. For example, By Frequency with
    // Descending makes sortCandidates pass false, false to the comparator factory.
    myValueOrder = new SortButton(this, "Aplhabetically", sortByValue, normFont);
    SortButton byCount = new SortButton(this, "By Frequency", !sortByValue, normFont);
    ButtonGroup order = new ButtonGroup();
    order.add(myValueOrder);
    order.add(byCount);
    myAscending = new SortButton(this, "Ascending", sortAscending, normFont);
    SortButton descending = new SortButton(this, "Descending", !sortAscending, normFont);
    ButtonGroup direction = new ButtonGroup();
    direction.add(myAscending);
    direction.add(descending);

    TextAnalyzeCandidate[] candidates = myResponse.getCandidates();
    myList = new TextAnalyzeCandidateList(candidates);
    myList.addListener(new TextAnalyzeCandidateViewListener() {
      @Override
      public void selectionChanged(TextAnalyzeCandidateViewEvent event) {
        candidateSelectionHasChanged();
        myGetReferencesAction.setEnabled(myList.hasSelection());
      }
    });

    myScrollPane = new JScrollPane(myList);
    myScrollPane.setViewportBorder(BanterStuff.createEmptyBorder());
    myVerticalScrollBar = myScrollPane.getVerticalScrollBar();
    // Each arrow click or wheel notch moves 25 pixels in either direction.
    myVerticalScrollBar.setUnitIncrement(BanterStuff.VERTICAL_SCROLL_INCREMENT);
    myScrollPane.getHorizontalScrollBar().setUnitIncrement(BanterStuff.HORIZONTAL_SCROLL_INCREMENT);

    mySelectedHitCount = new TextDisplayArea(normFont, "");

    mySelectedHitCountTemplate = TNGI18nMessages.getTemplate("TextAnalyzeCandidatesBanterSelectedHitCount");

    // Called once by hand so the action's enabled state and the count text match the new list
    // before any selection event fires.
    candidateSelectionHasChanged();

    // Rows 0 and 1 hold the prompt (which spans both rows), the alphabetical/frequency pair, a
    // vertical separator and the ascending/descending pair.
    body.add(prompt, new GridBagConstraints(0, 0, 1, 2, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
    body.add(myValueOrder, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
    body.add(byCount, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    body.add(new JSeparator(JSeparator.VERTICAL), new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.VERTICAL, new Insets(0, 10, 0, 10), 0, 0));
    body.add(myAscending, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(14, 0, 0, 0), 0, 0));
    body.add(descending, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    // The list and the count each span the whole row. Only the list has a vertical weight, so it
    // takes up any extra height when the window is resized.
    body.add(myScrollPane, new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(14, 0, 0, 0), 0, 0));
    body.add(mySelectedHitCount, new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(6, 0, 0, 0), 0, 0));

    // Sorted last because sortCandidates resets the vertical scroll bar, which must already exist.
    sortCandidates();
  }

  /**
   * Runs from create and from the list listener, keeping the action's enabled flag and the count
   * label in step with the list. The localized template is filled with the list's selected hit
   * count.
   */
  private void candidateSelectionHasChanged() {
    myGetReferencesAction.setEnabled(myList.hasSelection());
    mySelectedHitCount.setText(TNGI18nMessages.format(mySelectedHitCountTemplate, new Integer(myList.getSelectedHitCount())));
  }

  /**
   * Package-private so the SortButton instances can call it. Scrolling back to the minimum brings
   * the new first entry into view after the list is reordered.
   */
  void sortCandidates() {
    myList.sort(TextAnalyzeCandidateViewComparator.create(myValueOrder.isSelected(), myAscending.isSelected()));
    myVerticalScrollBar.setValue(myVerticalScrollBar.getMinimum());
  }

  /**
   * The sort runs inside runTask. forumNotWaiting is in the same runnable, so the waiting state
   * ends only after the sort has finished.
   */
  void sortButtonPressed() {
    forumWaiting();
    runTask(new Runnable() {
      @Override
      public void run() {
        sortCandidates();
        forumNotWaiting();
      }
    });
  }

  @Override
  public void actionPerformed(TNGActionEvent event) {
    // The GetReferences action is matched by identity. SelectAll and SelectNone are matched by
    // tag. Every handled branch marks the event handled and returns, and anything else goes to
    // BanterBase.
    TNGAction action = event.getAction();
    if (action == myGetReferencesAction) {
      event.setHandled(true);
      getReferencesPressed();
      return;
    }

    String tag = action.getTag();
    if ("SelectAll".equals(tag)) {
      myList.selectAll();
      event.setHandled(true);
      return;
    }
    if ("SelectNone".equals(tag)) {
      myList.unSelectAll();
      event.setHandled(true);
      return;
    }

    super.actionPerformed(event);
  }

  protected void getReferencesPressed() {
    // Does nothing unless the action is enabled, which by the selection handling means at least
    // one candidate is selected.
    if (myGetReferencesAction.isEnabled()) {
      forumWaiting();
      OrdinalSet selection = myList.getSelectedCandidateIndexes();
      ArtifactReport report = myResponse.getArtifactReport();
      // The search names the report by its id and sends the selected candidate indexes as the
      // set's string form. The reply arrives later through processResponse.
      TextAnalyzeSearchRequest request = new TextAnalyzeSearchRequest(report.getId(), selection.toString());
      makeRequest(request);
      forumMessage(TNGI18nMessages.message("TextAnalyzeCandidatesBanterSearching"));
    }
  }

  /**
   * The waiting state started in getReferencesPressed ends here only on failure. A failed response
   * is consumed by returning true, so BanterBase never sees it.
   */
  @Override
  public boolean processResponse(Response response) {
    processResponseMessage(response);
    if (!response.wasSuccessful()) {
      forumNotWaiting();
      return true;
    }

    if (response instanceof TextAnalyzeSearchResponse) {
      TextAnalyzeSearchResponse searchResp = (TextAnalyzeSearchResponse) response;
      ArtifactReport report = searchResp.getArtifactReport();
      // A successful search opens an answer-set view for the returned report. Responses of any
      // other type fall through to the base class.
      newBanterFactory(new AnswerSetViewBanterFactory(report));
      return true;
    }

    return super.processResponse(response);
  }

}
