/*
 * Supplies section header adapter positions and the number of section groups.
 */
package de.zenvevan.presentation.components.views.breadcrumbsHeaderView;

import java.util.ArrayList;

public interface BreadcrumbsSectionPositionsGenerator {
    ArrayList<Integer> computeSectionPositions();
    int getGroupCount();
}
