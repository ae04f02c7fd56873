/*
 * Button that hands a Document to a DownloadDocumentPresenter when tapped, and it is valid only
 * when the document carries a non-empty data URL.
 */
package de.zenvevan.presentation.components.views.detailsButtons.actions;

import de.zenvevan.R;
import de.zenvevan.data.Document;
import de.zenvevan.presentation.components.views.detailsButtons.DetailButtonView;
import de.zenvevan.presentation.components.views.detailsButtons.DetailsButton;
import de.zenvevan.utils.ApplicationProvider;
import de.zenvevan.utils.DownloadDocumentPresenter;
import de.zenvevan.utils.Utils;

public class DetailsButtonDownload extends DetailsButton<Document>{

    /**
     * Supplied by the creator and used on every tap, so it must be non-null before the button is
     * clicked.
     */
    DownloadDocumentPresenter mDocumentPresenter;

    public DetailsButtonDownload(Document document, DownloadDocumentPresenter documentPresenter) {
        super(document,
                ApplicationProvider.context().getString(R.string.download),
                R.drawable.icon_document);
        mDocumentPresenter = documentPresenter;
    }

    @Override
    public boolean isValid() {
        return targetObject != null && !Utils.isNullOrEmpty(targetObject.getDataUrl());
    }

    @Override
    public void performClickAction(DetailButtonView detailButtonView) {
        // Delegates the whole download to the presenter, passing the view's context and the
        // document.
        mDocumentPresenter.downloadButtonClicked(detailButtonView.getContext(), targetObject);
    }

    @Override
    public String defaultGATracking() {
        return "Download button clicked";
    }
}
