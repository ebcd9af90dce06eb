/*
 * A FileProvider subclass that adds nothing, so all behavior comes from FileProvider.
 */
package studio.zaldafen.madresino.Utils;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}
