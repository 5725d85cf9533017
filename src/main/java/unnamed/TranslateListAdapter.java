/*
 * Lists saved translations in swipe-to-dismiss rows, each showing the source and target text with
 * both language names. The base adapter builds a row with newView and createHolder and fills it
 * with bindView. The delete button in the undo view carries action id 1. Clicking it calls
 * onUndoClick, which restores the row and calls removeItem. removeItem deletes the stored
 * translation before the base class drops the item from the list.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvetec.android.library.bebound.database.Language;
import com.syvetec.android.library.bebound.database.Translate;
import com.be.djezzy.R;
import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoView;
import com.brilazo.androidorm.Repository;

import java.util.ArrayList;
import java.util.HashMap;

public final class TranslateListAdapter extends UndoAnimatedAdapter {

  public TranslateListAdapter(ArrayList translations, ListView listView) {
    super(translations, listView);
  }

  @Override
  protected final View newView(LayoutInflater inflater) {
    return inflater.inflate(R.layout.item_betranslate, null);
  }

  @Override
  protected final ViewHolder createHolder(View view) {
    TranslateViewHolder translateViewHolder = new TranslateViewHolder();
    translateViewHolder.originText = ((TextView)view.findViewById(R.id.lbl_translate_origin));
    translateViewHolder.destinationText = ((TextView)view.findViewById(R.id.lbl_translate_destination));
    translateViewHolder.originLanguageText = ((TextView)view.findViewById(R.id.lbl_translate_origin_language));
    translateViewHolder.destinationLanguageText = ((TextView)view.findViewById(R.id.lbl_translate_destination_language));
    return translateViewHolder;
  }

  @Override
  public final HashMap getDismissViews(ContextualUndoView undoView) {
    HashMap dismissViews = new HashMap();
    dismissViews.put(undoView.findViewById(R.id.bt_delete), Integer.valueOf(1));
    return dismissViews;
  }

  /**
   * Each language id is resolved through the Language repository to its ISO code, which
   * TranslateFragment.languageName turns into a display name. Two such lookups run on every bind.
   */
  @Override
  protected final void bindView(int position, Object item, ViewHolder viewHolder) {
    Translate translate = (Translate)item;
		TranslateViewHolder holder = (TranslateViewHolder)viewHolder;
    holder.originText.setText(translate.getTranslateOriginString());
    holder.destinationText.setText(translate.getTranslateDestinationString());

    Repository languageRepository = DatabaseManager.getEntityManager(this.context).getRepository(Language.class);
    holder.originLanguageText.setText(TranslateFragment.languageName(this.context, ((Language)languageRepository.findOneById(translate.getTranslateOriginLanguageId())).getLanguageIsoCode()));
    holder.destinationLanguageText.setText(TranslateFragment.languageName(this.context, ((Language)languageRepository.findOneById(translate.getTranslateDestinationLanguageId())).getLanguageIsoCode()));
  }

  @Override
  public final void onUndoClick(int position, int actionId, ContextualUndoView undoView, View clickedView) {
    super.onUndoClick(position, actionId, undoView, clickedView);
    // Action id 1 is the one given to the delete button in getDismissViews. Other ids only get the
    // base handling.
    switch (actionId) {
    case 1:
      undoView.displayContentView();
      removeItem(position);
      break;
    }
  }

  @Override
  public final void removeItem(int index) {
    // The index expression reduces to index itself: with 5 items and index 2 it is 5 - 1 - (5 - 3)
    // = 2. The stored record is deleted before super.removeItem, because the item must still be in
    // the list to read its id.
    TranslateManager.deleteTranslation(this.context, ((Translate)this.items.get(this.items.size() - 1 - (this.items.size() - (index + 1)))).getTranslateId());
    super.removeItem(index);
  }
}
