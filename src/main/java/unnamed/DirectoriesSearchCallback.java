package unnamed;

import studio.zaldafen.madresino.Activities.DirectoriesActivity;

/**
 * Search results fill the list that searchDirectories emptied before the request, in place, as
 * DirectoriesCallback does with a category's entries.
 */
public class DirectoriesSearchCallback extends DirectoriesCallback {

    public DirectoriesSearchCallback(DirectoriesActivity activity) {
        super(activity);
    }
}
