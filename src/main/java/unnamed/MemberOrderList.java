/*
 * Keeps a member's bought products as a plain list, one MemberOrder for each product. Every value
 * is held as a String, quantities and dates included, and PurchaseRecordFragment prints them as
 * they stand.
 */
package unnamed;

import java.util.ArrayList;

/** The products a member has bought (getMemberOrderProducts), one MemberOrder per ordered product. */
public class MemberOrderList extends ArrayList<MemberOrderList.MemberOrder> {

    public static class MemberOrder {
        /**
         * None of the nine values is parsed or checked here, so "3" and "three" are kept alike,
         * and a field that is never set stays null.
         */
        public String orderId, createdDate, orderProductId, productName, productImage, serviceQuantity, usedQuantity, expiryDate, productDesc;

        public void setOrderId(String orderId) { this.orderId = orderId; }

        public void setCreatedDate(String createdDate) { this.createdDate = createdDate; }

        public void setOrderProductId(String orderProductId) { this.orderProductId = orderProductId; }

        public void setProductName(String productName) { this.productName = productName; }

        public void setProductImage(String productImage) { this.productImage = productImage; }

        public void setServiceQuantity(String serviceQuantity) { this.serviceQuantity = serviceQuantity; }

        public void setUsedQuantity(String usedQuantity) { this.usedQuantity = usedQuantity; }

        public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }

        public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    }
}
