/*
 * Handles text translation through the request queue and stores each translation as a local
 * entity. requestTranslation builds a text command from two language codes and the source string,
 * creates a Request and persists a Translate row linked to it by request id. It also writes a
 * history entry. When the response arrives, onDataReceived finds that row by the request id and
 * fills in the result or an error flag. The remaining static methods query or delete the stored
 * translations and the languages that support translation.
 */
package unnamed;

import android.content.Context;

import com.syvetec.android.library.bebound.database.Language;
import com.syvetec.android.library.bebound.database.ReceivedData;
import com.syvetec.android.library.bebound.database.Request;
import com.syvetec.android.library.bebound.database.Translate;
import com.brilazo.androidorm.OrderBy;
import com.brilazo.androidorm.ResultList;
import com.brilazo.androidorm.Where;

import java.util.Date;
import java.util.Locale;

public class TranslateManager extends ResponseHandler {

    /**
     * Demande la traduction de la chaine de
     * caractères donnée
     *
     * @param context             context
     * @param originString        la chaine de caractères
     * @param originLanguageId    L'identifiant de la langue d'origine
     * @param destinationLanguage L'identifiant de la langue de destination
     * @return Request
     */
    public static Request requestTranslation(Context context, String originString, long originLanguageId, long destinationLanguage) {
        // The entity starts as an unreceived, non-favourite, uncancelled history entry dated now.
        // It is only persisted further down, once both languages are found.
        Translate translate = new Translate(context);
        translate.setTranslateOriginLanguageId(originLanguageId);
        translate.setTranslateDestinationLanguageId(destinationLanguage);
        translate.setTranslateDate(new Date());
        translate.setTranslateOriginString(originString);
        translate.setTranslateHasBeenReceived(false);
        translate.setTranslateIsHistory(true); // on stocke le résultat comme une entrée d'histoire
        translate.setTranslateIsFavorite(false);
        translate.setTranslateHasBeenCancelled(false);
        // Both languages are looked up by id. If either is missing, no request is sent and the
        // Translate object is discarded.
        Language originLanguage = (Language) DatabaseManager.getEntityManager(context).getRepository(Language.class).findOneById(originLanguageId);
        Language destinationLanguageObject = (Language) DatabaseManager.getEntityManager(context).getRepository(Language.class).findOneById(destinationLanguage);
        Request request = null;
        // If the check fails the method returns null without touching the database, so callers
        // must handle a null Request.
        if (translate.getTranslateOriginString() != null && originLanguage != null && destinationLanguageObject != null) {
            // The payload is "t", the source code, the destination code and the raw string,
            // separated by spaces. With codes en and fr and the text "hello" it is "t en fr
            // hello"; spaces inside the text are passed through unchanged.
            String elementLabel = String.format(Locale.US, // mot clé pour la traduction
                    "t %s %s %s",
                    originLanguage.getLanguageTranslateCode(),
                    destinationLanguageObject.getLanguageTranslateCode(),
                    originString
            );
            request = RequestDispatcher.createRequest(context, // requête effective
                    elementLabel.getBytes(),
                    TranslateManager.class.getName(), null
            );
            // The request id must be set before persisting, because onDataReceived finds the
            // translation only through translateRequestId.
            translate.setTranslateRequestId(request.getRequestId());
            DatabaseManager.getEntityManager(context).persist(translate);
            // Both history strings take the two ISO codes in upper case under the default locale,
            // for example "EN" and "FR".
            String history = String.format(
                    Locale.US,
                    context.getString(AppStrings.translate_history_title),
                    originLanguage.getLanguageIsoCode().toUpperCase(Locale.getDefault()),
                    destinationLanguageObject.getLanguageIsoCode().toUpperCase(Locale.getDefault())
            );
            String historyProcessing = String.format(
                    Locale.US,
                    context.getString(AppStrings.translate_history_processing),
                    originLanguage.getLanguageIsoCode().toUpperCase(Locale.getDefault()),
                    destinationLanguageObject.getLanguageIsoCode().toUpperCase(Locale.getDefault()));
            // The history entry is keyed by the request id, and the local translation id is passed
            // as a string.
            ResponseHandler.saveHistory(context, request.getRequestId(), (short) 14, // on enregistre une entrée dans l'historique
                    history, (short) 11, String.valueOf(translate.getTranslateId()), historyProcessing, false, false);
        }

        return request;
    }

    /**
     * Obtenir la liste des traductions effectuées
     *
     * @param context context
     * @return ResultList
     */
    public static ResultList getTranslateHistory(Context context) {
        // Only rows flagged as history are returned, newest first by translateDate.
        return DatabaseManager.getEntityManager(context).getRepository(Translate.class).findBy(new Where("translateIsHistory", true), new OrderBy[]{new OrderBy("translateDate", "DESC")});
    }

    /**
     * Supprimer une traduction
     *
     * @param context     context
     * @param translateId L'identifiant de la traduction à supprimer
     */
    public static void deleteTranslation(Context context, long translateId) {
        // Deletes by primary key; an unknown id simply matches nothing.
        DatabaseManager.getEntityManager(context).getRepository(Translate.class).deleteWhere(new Where("translateId", translateId));
    }

    /**
     * Obtenir la liste des langues traductibles
     *
     * @param context context
     * @return ResultList
     */
    public static ResultList getTranslatableLanguages(Context context) {
        // Languages are sorted by English name only when the app's current language code is
        // exactly "en", and by French name otherwise.
        String sortBy = context.getString(AppStrings.current_language_code).equals("en") ? "languageEnglishName" : "languageFrenchName";
        return DatabaseManager.getEntityManager(context).getRepository(Language.class).findBy(new Where("languageIsTranslateAvailable", true), new OrderBy[]{new OrderBy(sortBy, "ASC")});
    }

    @Override
    public final ResponseHandler self() {
        return new TranslatedTextValidator();
    }


    @Override
    public void onDataReceived(ReceivedData receivedData, Context context) {
        // Responses whose request id matches no stored translation are dropped silently.
        Translate translate = (Translate) DatabaseManager.getEntityManager(context).getRepository(Translate.class).findOneBy(new Where("translateRequestId", receivedData.getReceivedDataRequestId()), null);
        if (translate == null) {
            return;
        }
        // The received flag is set for both successful and failed statuses.
        translate.setTranslateHasBeenReceived(true);
        // Status 0 is the only success case. The content bytes are decoded with the platform
        // default charset.
        if (receivedData.getReceivedDataStatus() == 0) {
            translate.setTranslateDestinationString(new String(receivedData.getReceivedDataContent()));
            translate.setTranslateHasError(false);
            DatabaseManager.getEntityManager(context).persist(translate);
            // The history entry is marked notified only on success; an error status leaves it
            // unmarked.
            ResponseHandler.markHistoryNotified(context, receivedData.getReceivedDataRequestId());
        } else {
            translate.setTranslateHasError(true);
            DatabaseManager.getEntityManager(context).persist(translate);
        }
    }

    @Override
    public final void onDataFailed(ReceivedData receivedData, Context context) {
        // On ne traite pas les données échouées
    }
}
