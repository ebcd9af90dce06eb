/*
 * Delivers ProductTable rows on success, or reports an error message, an invalid token or a lost
 * connection.
 */
package studio.zaldafen.madresino.Interfaces;

import java.util.List;

import studio.zaldafen.madresino.Entities.ProductTable;

public interface ProductsDelegate {
    void onSuccess(List<ProductTable> data);

    void onError(String message);

    void onInvalidToken();

    void onConnectionError();
}
