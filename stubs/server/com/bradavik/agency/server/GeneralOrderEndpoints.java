package com.bradavik.agency.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's endpoints of general service orders: the kinds of general service one can apply
 * for (a seed, seed/general_services.json), applying (the order goes into
 * RecordsEndpoints.generalOrdersByUser, which generalOrder/list reads), the order's detail, the
 * talk about it (words, uploaded files, payment notices and handling results as records), its
 * payment notices (a product with a price gets one when applied for; paid from the caller's
 * money account, which then gets a handling result), its files, closing and deleting. An order
 * belongs to the person of the token, or to the enterprise of an administrator's token.
 */
public class GeneralOrderEndpoints {

    static final int PAGE_SIZE = 10;
    static final int MESSAGE_PAGE_SIZE = 20;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter NUMBER = DateTimeFormatter.ofPattern("yyyyMMdd");

    /** Order states (EntityGeneralOrderList.status). */
    static final String OPEN = "1";
    static final String HANDLING = "2";
    static final String CLOSED = "3";

    /** Record types of the talk (EntityGeneralOrderMessageList.recordType); userType "1" the customer, "2" the service. */
    static final String TEXT = "1";
    static final String FILE = "2";
    static final String PAYMENT = "3";
    static final String RESULT = "4";

    /** The products (reference data), by productId. */
    private static final Map<String, JsonObject> products = new LinkedHashMap<String, JsonObject>();
    /** The talk about each order by orderId, oldest first. */
    static final Map<String, List<Map<String, Object>>> recordsByOrder = new HashMap<String, List<Map<String, Object>>>();
    /** The payment notices of each order by orderId, oldest first (items under "paymentItem"). */
    static final Map<String, List<Map<String, Object>>> paymentsByOrder = new HashMap<String, List<Map<String, Object>>>();
    /** The handling results of each order by orderId, oldest first (files under "fileItem"). */
    static final Map<String, List<Map<String, Object>>> resultsByOrder = new HashMap<String, List<Map<String, Object>>>();
    /** The files of each order by orderId, oldest first. */
    static final Map<String, List<Map<String, Object>>> filesByOrder = new HashMap<String, List<Map<String, Object>>>();
    /** Uploaded files by their server path: their size in bytes. */
    static final Map<String, Integer> uploads = new HashMap<String, Integer>();
    private static int nextId = 1;

    static void register(AgencyServer server) {
        final Store store = server.store;
        for (JsonElement element : JsonParser.parseString(ServiceEndpoints.readSeed("general_services.json")).getAsJsonArray()) {
            JsonObject product = element.getAsJsonObject();
            products.put(product.get("productId").getAsString(), product);
        }

        // The introduction page of one product (productId).
        server.on("web/general_service.html", request -> {
            JsonObject product = products.get(String.valueOf(request.get("productId")));
            if (product == null) {
                return WebPages.page("服务介绍", "<p>该服务不存在或已下线。</p>");
            }
            int price = product.get("price").getAsInt();
            return WebPages.page(product.get("outerName").getAsString(),
                    "<p>" + WebPages.escape(product.get("parentTypeName").getAsString() + " · " + product.get("typeName").getAsString()) + "</p>"
                            + (price > 0 ? "<p>" + WebPages.escape(product.get("itemName").getAsString()) + "：" + price + " 元</p>" : "<p>免费咨询</p>"));
        });

        // Every kind of general service, with the caller's number of orders of each (0 without a token).
        server.on("generalOrder/types", request -> {
            Long owner = ownerOf(store, request);
            List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
            for (JsonObject product : products.values()) {
                Map<String, Object> type = new LinkedHashMap<String, Object>();
                String id = product.get("productId").getAsString();
                type.put("productId", id);
                type.put("innerName", product.get("innerName").getAsString());
                type.put("outerName", product.get("outerName").getAsString());
                type.put("shortName", product.get("shortName").getAsString());
                type.put("logo", product.get("logo").getAsString());
                type.put("typeName", product.get("typeName").getAsString());
                int count = 0;
                if (owner != null) {
                    for (Map<String, Object> order : ordersOf(owner)) {
                        if (id.equals(order.get("productId"))) {
                            count++;
                        }
                    }
                }
                type.put("orderCnt", String.valueOf(count));
                type.put("isServiceRequired", "0");
                types.add(type);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", String.valueOf(types.size()));
            answer.put("itemList", types);
            return answer;
        });

        server.on("generalOrder/apply", request -> {
            Long owner = ownerOf(store, request);
            if (owner == null) {
                return RecordsEndpoints.relogin();
            }
            JsonObject product = products.get(RecordsEndpoints.trim(request.get("productId")));
            if (product == null) {
                return AgencyServer.result("1", "该服务不存在");
            }
            String phone = RecordsEndpoints.trim(request.get("phone"));
            String email = RecordsEndpoints.trim(request.get("email"));
            String remark = RecordsEndpoints.trim(request.get("remark"));
            if (!phone.matches("1\\d{10}")) {
                return AgencyServer.result("1", "请输入正确的手机号码");
            }
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return AgencyServer.result("1", "请输入正确的邮箱地址");
            }
            if (remark.isEmpty()) {
                return AgencyServer.result("1", "请填写服务说明");
            }
            String now = now();
            String orderId = String.valueOf(nextId++);
            Map<String, Object> order = new LinkedHashMap<String, Object>();
            order.put("orderId", orderId);
            order.put("orderNo", "GO" + LocalDateTime.now().format(NUMBER) + String.format("%05d", Integer.parseInt(orderId)));
            order.put("productId", product.get("productId").getAsString());
            order.put("status", OPEN);
            order.put("statusName", "待处理");
            order.put("orderDesc", remark);
            order.put("createdDate", now);
            order.put("productOuterName", product.get("outerName").getAsString());
            order.put("productShortName", product.get("shortName").getAsString());
            order.put("productInnerName", product.get("innerName").getAsString());
            order.put("productTypeName", product.get("typeName").getAsString());
            order.put("logo", product.get("logo").getAsString());
            order.put("mobile", phone);
            order.put("email", email);
            order.put("attribution", RecordsEndpoints.trim(request.get("attribution")));
            order.put("parentTypeId", product.get("parentTypeId").getAsInt());
            order.put("parentTypeName", product.get("parentTypeName").getAsString());
            order.put("typeId", product.get("typeId").getAsInt());
            order.put("typeName", product.get("typeName").getAsString());
            order.put("userName", callerName(store, request));
            ordersOf(owner).add(order);
            recordsByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            paymentsByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            resultsByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            filesByOrder.put(orderId, new ArrayList<Map<String, Object>>());
            addText(order, "1", callerName(store, request), remark);
            addText(order, "2", "客服", "您的申请已收到，我们会尽快与您联系（" + phone + "）。");
            double price = product.get("price").getAsDouble();
            if (price > 0) {
                addPayment(order, product.get("itemCode").getAsString(), product.get("itemName").getAsString(), price);
            }
            updateTotals(order);
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", detail(order));
            return answer;
        });

        // The caller's balance, and what the caller's orders of the product still have to pay.
        server.on("generalOrder/accountInfo", request -> {
            Long owner = ownerOf(store, request);
            AccountMoneyEndpoints.Account account = AccountMoneyEndpoints.accountOf(store, request);
            if (owner == null || account == null) {
                return RecordsEndpoints.relogin();
            }
            String productId = RecordsEndpoints.trim(request.get("productId"));
            double due = 0;
            for (Map<String, Object> order : ordersOf(owner)) {
                if (productId.isEmpty() || productId.equals(order.get("productId"))) {
                    for (Map<String, Object> payment : paymentsByOrder.get(order.get("orderId"))) {
                        if (!"1".equals(payment.get("paymentStatus"))) {
                            due += RecordsEndpoints.number(payment.get("money"));
                        }
                    }
                }
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("accountId", account.id);
            answer.put("balance", account.balance);
            answer.put("currorcextMoney", due);
            return answer;
        });

        server.on("generalOrder/detail", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", detail(order));
            return answer;
        });

        server.on("generalOrder/canCancel", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("status", canCancel(order));
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            return answer;
        });

        server.on("generalOrder/close", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            if (!"1".equals(canCancel(order))) {
                return AgencyServer.result("1", "该订单已在办理中，不能关闭");
            }
            order.put("status", CLOSED);
            order.put("statusName", "已关闭");
            addText(order, "2", "客服", "订单已关闭。");
            return AgencyServer.ok();
        });

        server.on("generalOrder/delete", request -> {
            Long owner = ownerOf(store, request);
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            if (!CLOSED.equals(order.get("status"))) {
                return AgencyServer.result("1", "只能删除已关闭的订单");
            }
            ordersOf(owner).remove(order);
            return AgencyServer.ok();
        });

        // A page of the talk, oldest first: direction 1 the records after lastRecordId (the latest
        // page when it is empty), direction 0 the page before it.
        server.on("generalOrder/messages", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            List<Map<String, Object>> records = recordsByOrder.get(order.get("orderId"));
            String anchor = RecordsEndpoints.trim(request.get("lastRecordId"));
            int at = -1;
            for (int i = 0; i < records.size(); i++) {
                if (anchor.equals(records.get(i).get("recordId"))) {
                    at = i;
                }
            }
            int from;
            int to;
            if (anchor.isEmpty() || at < 0) {
                to = records.size();
                from = Math.max(0, to - MESSAGE_PAGE_SIZE);
            } else if (request.getInt("direction") == 0) {
                to = at;
                from = Math.max(0, to - MESSAGE_PAGE_SIZE);
            } else {
                from = at + 1;
                to = records.size();
            }
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("totalCount", String.valueOf(records.size()));
            answer.put("itemList", new ArrayList<Map<String, Object>>(records.subList(from, to)));
            return answer;
        });

        server.on("generalOrder/sendMessage", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            String content = RecordsEndpoints.trim(request.get("content"));
            if (content.isEmpty()) {
                return AgencyServer.result("1", "请输入留言内容");
            }
            if (CLOSED.equals(order.get("status"))) {
                return AgencyServer.result("1", "订单已关闭，不能留言");
            }
            return one(addText(order, "1", callerName(store, request), content));
        });

        // A file the caller uploaded (generalOrder/uploadFile) added to the order, under a title.
        server.on("generalOrder/addFile", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            String path = RecordsEndpoints.trim(request.get("filePath"));
            if (!uploads.containsKey(path)) {
                return AgencyServer.result("1", "文件不存在，请重新上传");
            }
            if (CLOSED.equals(order.get("status"))) {
                return AgencyServer.result("1", "订单已关闭，不能上传文件");
            }
            String now = now();
            String name = RecordsEndpoints.trim(request.get("fileName"));
            Map<String, Object> file = new LinkedHashMap<String, Object>();
            file.put("fileId", String.valueOf(nextId++));
            file.put("fileName", name.isEmpty() ? path.substring(path.lastIndexOf('/') + 1) : name);
            file.put("filePath", path);
            file.put("fileSize", String.valueOf(uploads.get(path)));
            file.put("fileRemark", RecordsEndpoints.trim(request.get("title")));
            file.put("fileIsDelete", "0");
            file.put("fileIsCopy", "0");
            file.put("updatedDate", now);
            file.put("updatedBy", callerName(store, request));
            file.put("imgPreviewPath", RecordsEndpoints.trim(request.get("imgPreviewPath")));
            file.put("imgThumbnailPath", RecordsEndpoints.trim(request.get("imgThumbnailPath")));
            filesByOrder.get(order.get("orderId")).add(file);
            Map<String, Object> record = newRecord(order, FILE, "1", callerName(store, request));
            record.put("fileId", file.get("fileId"));
            for (String field : new String[]{"fileName", "filePath", "fileSize", "fileRemark", "fileIsCopy", "imgPreviewPath", "imgThumbnailPath"}) {
                record.put(field, file.get(field));
            }
            record.put("fileIsDelete", "0");
            return one(record);
        });

        // Deletes one of the caller's own words or files of the talk.
        server.on("generalOrder/deleteMessage", request -> {
            Long owner = ownerOf(store, request);
            if (owner == null) {
                return RecordsEndpoints.relogin();
            }
            String recordId = RecordsEndpoints.trim(request.get("recordId"));
            for (Map<String, Object> order : ordersOf(owner)) {
                List<Map<String, Object>> records = recordsByOrder.get(order.get("orderId"));
                for (Map<String, Object> record : records) {
                    if (recordId.equals(record.get("recordId"))) {
                        if (!"1".equals(record.get("userType"))) {
                            return AgencyServer.result("1", "只能删除您自己的留言");
                        }
                        records.remove(record);
                        if (FILE.equals(record.get("recordType"))) {
                            filesByOrder.get(order.get("orderId")).removeIf(file -> file.get("fileId").equals(record.get("fileId")));
                        }
                        updateTotals(order);
                        return AgencyServer.ok();
                    }
                }
            }
            return AgencyServer.result("1", "留言不存在");
        });

        server.on("generalOrder/results", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> result : newestFirst(resultsByOrder.get(order.get("orderId")))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>(result);
                row.remove("fileItem");
                rows.add(row);
            }
            return page(rows, request.getInt("page"));
        });

        server.on("generalOrder/resultDetail", request -> {
            Long owner = ownerOf(store, request);
            if (owner == null) {
                return RecordsEndpoints.relogin();
            }
            String resultId = RecordsEndpoints.trim(request.get("resultId"));
            for (Map<String, Object> order : ordersOf(owner)) {
                for (Map<String, Object> result : resultsByOrder.get(order.get("orderId"))) {
                    if (resultId.equals(result.get("resultId"))) {
                        Map<String, Object> answer = AgencyServer.ok();
                        answer.put("item", result);
                        return answer;
                    }
                }
            }
            return AgencyServer.result("1", "处理结果不存在");
        });

        server.on("generalOrder/payments", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> payment : newestFirst(paymentsByOrder.get(order.get("orderId")))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("paymentId", payment.get("paymentId"));
                row.put("paymentType", payment.get("paymentType"));
                row.put("paymentStatus", payment.get("paymentStatus"));
                row.put("paymentItemName", payment.get("paymentItemName"));
                row.put("paymentFunction", payment.get("paymentFunction"));
                row.put("paymentIsDelete", "0");
                row.put("paymentMoney", payment.get("totalMoney"));
                row.put("updatedDate", payment.get("updatedDate"));
                row.put("updatedBy", "客服");
                row.put("paymentItemNominal", payment.get("paymentItemName"));
                rows.add(row);
            }
            Map<String, Object> answer = page(rows, request.getInt("page"));
            answer.put("payTotalMoney", order.get("payTotalMoney"));
            answer.put("payPaidMoney", order.get("payPaidMoney"));
            answer.put("refundTotalMoney", "0");
            answer.put("refundPaidMoney", "0");
            return answer;
        });

        server.on("generalOrder/paymentDetail", request -> {
            Object[] found = paymentOf(store, request);
            if (found == null) {
                return ownerOf(store, request) == null ? RecordsEndpoints.relogin() : AgencyServer.result("1", "付款通知不存在");
            }
            Map<String, Object> item = new LinkedHashMap<String, Object>((Map<String, Object>) found[1]);
            item.remove("money");
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            return answer;
        });

        // Pays a notice from the caller's account: the balance must cover it.
        server.on("generalOrder/pay", request -> {
            Object[] found = paymentOf(store, request);
            AccountMoneyEndpoints.Account account = AccountMoneyEndpoints.accountOf(store, request);
            if (found == null || account == null) {
                return account == null ? RecordsEndpoints.relogin() : AgencyServer.result("1", "付款通知不存在");
            }
            Map<String, Object> order = (Map<String, Object>) found[0];
            Map<String, Object> payment = (Map<String, Object>) found[1];
            if ("1".equals(payment.get("paymentStatus"))) {
                return AgencyServer.result("1", "该笔费用已支付");
            }
            if (CLOSED.equals(order.get("status"))) {
                return AgencyServer.result("1", "订单已关闭，不能付款");
            }
            double money = RecordsEndpoints.number(payment.get("money"));
            if (account.balance < money) {
                return AgencyServer.result("1", "账户余额不足，请先充值");
            }
            AccountMoneyEndpoints.addRecord(account, 3, 4, money, "账户余额",
                    order.get("productOuterName") + " " + payment.get("paymentItemName"));
            String now = now();
            payment.put("paymentStatus", "1");
            payment.put("paymentDate", now);
            payment.put("updatedDate", now);
            for (Map<String, Object> record : recordsByOrder.get(order.get("orderId"))) {
                if (payment.get("paymentId").equals(record.get("paymentId"))) {
                    record.put("paymentStatus", "1");
                }
            }
            order.put("status", HANDLING);
            order.put("statusName", "办理中");
            addResult(order, "已收到您支付的" + payment.get("paymentItemName") + "（￥" + payment.get("totalMoney")
                    + "），服务开始办理。");
            updateTotals(order);
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("paymentStatus", "1");
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("item", item);
            return answer;
        });

        server.on("generalOrder/documents", request -> {
            Map<String, Object> order = orderOf(store, request);
            if (order == null) {
                return notFound(store, request);
            }
            return page(newestFirst(filesByOrder.get(order.get("orderId"))), request.getInt("page"));
        });

        // A file sent as Base64 ("file", "fileName"): kept under a new server path.
        server.on("generalOrder/uploadFile", request -> {
            if (ownerOf(store, request) == null) {
                return RecordsEndpoints.relogin();
            }
            String data = request.get("file");
            if (data == null) {
                return AgencyServer.result("1", "文件读取失败，请重新选择");
            }
            int size;
            try {
                size = java.util.Base64.getDecoder().decode(data).length;
            } catch (IllegalArgumentException e) {
                return AgencyServer.result("1", "文件读取失败，请重新选择");
            }
            if (size > 10 * 1024 * 1024) {
                return AgencyServer.result("1", "文件大小不得超出10M，请重新选择");
            }
            String name = RecordsEndpoints.trim(request.get("fileName")).replace('/', '_');
            String path = "generalOrder/files/" + (nextId++) + "/" + (name.isEmpty() ? "file" : name);
            uploads.put(path, size);
            boolean picture = name.toLowerCase().matches(".*\\.(png|jpe?g|gif|bmp)");
            Map<String, Object> answer = AgencyServer.ok();
            answer.put("filepath", path);
            answer.put("imgPreviewPath", picture ? path : "");
            answer.put("imgThumbnailPath", picture ? path : "");
            return answer;
        });
    }

    /**
     * Who owns the caller's orders: the person's user id, or minus the enterprise's id for an
     * administrator's token; null for an unknown token.
     */
    static Long ownerOf(Store store, AgencyServer.Request request) {
        Store.User user = store.userOf(request);
        if (user != null) {
            return user.id;
        }
        EnterpriseEndpoints.Admin admin = EnterpriseEndpoints.adminOf(request);
        return admin == null ? null : (long) -admin.orgId;
    }

    /** The owner's orders, oldest first (the list generalOrder/list reads). */
    static List<Map<String, Object>> ordersOf(long owner) {
        List<Map<String, Object>> orders = RecordsEndpoints.generalOrdersByUser.get(owner);
        if (orders == null) {
            orders = new ArrayList<Map<String, Object>>();
            RecordsEndpoints.generalOrdersByUser.put(owner, orders);
        }
        return orders;
    }

    /** The caller's order of the request's orderId, or null. */
    private static Map<String, Object> orderOf(Store store, AgencyServer.Request request) {
        Long owner = ownerOf(store, request);
        String orderId = RecordsEndpoints.trim(request.get("orderId"));
        if (owner == null) {
            return null;
        }
        for (Map<String, Object> order : ordersOf(owner)) {
            if (orderId.equals(order.get("orderId"))) {
                return order;
            }
        }
        return null;
    }

    /** The caller's payment notice of the request's paymentId with its order, or null. */
    private static Object[] paymentOf(Store store, AgencyServer.Request request) {
        Long owner = ownerOf(store, request);
        String paymentId = RecordsEndpoints.trim(request.get("paymentId"));
        if (owner == null) {
            return null;
        }
        for (Map<String, Object> order : ordersOf(owner)) {
            for (Map<String, Object> payment : paymentsByOrder.get(order.get("orderId"))) {
                if (paymentId.equals(payment.get("paymentId"))) {
                    return new Object[]{order, payment};
                }
            }
        }
        return null;
    }

    private static Map<String, Object> notFound(Store store, AgencyServer.Request request) {
        return ownerOf(store, request) == null ? RecordsEndpoints.relogin() : AgencyServer.result("1", "订单不存在");
    }

    /** "1" the order may be closed (nothing paid yet), "2" it is closed and may be deleted, "0" neither. */
    private static String canCancel(Map<String, Object> order) {
        if (CLOSED.equals(order.get("status"))) {
            return "2";
        }
        return OPEN.equals(order.get("status")) ? "1" : "0";
    }

    /** The order as EntityGeneralOrderDetail. */
    private static Map<String, Object> detail(Map<String, Object> order) {
        Map<String, Object> detail = new LinkedHashMap<String, Object>();
        detail.put("orderId", order.get("orderId"));
        detail.put("orderNo", order.get("orderNo"));
        detail.put("productId", order.get("productId"));
        detail.put("parentTypeId", order.get("parentTypeId"));
        detail.put("parentTypeName", order.get("parentTypeName"));
        detail.put("typeName", order.get("typeName"));
        detail.put("shortName", order.get("productShortName"));
        detail.put("outerName", order.get("productOuterName"));
        detail.put("innerName", order.get("productInnerName"));
        detail.put("logo", order.get("logo"));
        detail.put("orderDesc", order.get("orderDesc"));
        detail.put("createdDate", order.get("createdDate"));
        detail.put("phone", order.get("mobile"));
        detail.put("email", order.get("email"));
        detail.put("orderStatus", order.get("status"));
        detail.put("statusName", order.get("statusName"));
        detail.put("userName", order.get("userName"));
        int unpaid = 0;
        for (Map<String, Object> payment : paymentsByOrder.get(order.get("orderId"))) {
            if (!"1".equals(payment.get("paymentStatus"))) {
                unpaid++;
            }
        }
        detail.put("unPaymentCnt", String.valueOf(unpaid));
        return detail;
    }

    private static Map<String, Object> newRecord(Map<String, Object> order, String type, String userType, String userName) {
        Map<String, Object> record = new LinkedHashMap<String, Object>();
        record.put("recordId", String.valueOf(nextId++));
        record.put("recordType", type);
        record.put("userType", userType);
        record.put("userName", userName);
        record.put("recordIsDelete", "0");
        record.put("updatedDate", now());
        recordsByOrder.get(order.get("orderId")).add(record);
        order.put("lastCommunicationTime", record.get("updatedDate"));
        return record;
    }

    private static Map<String, Object> addText(Map<String, Object> order, String userType, String userName, String content) {
        Map<String, Object> record = newRecord(order, TEXT, userType, userName);
        record.put("recordContent", content);
        order.put("lastCommunicationContent", content);
        return record;
    }

    /** A new unpaid notice of one item (EntityGeneralOrderPaymentDetail), with its record in the talk. */
    private static void addPayment(Map<String, Object> order, String itemCode, String itemName, double money) {
        String now = now();
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("itemId", String.valueOf(nextId++));
        item.put("itemCode", itemCode);
        item.put("itemName", itemName);
        item.put("itemNominal", itemName);
        item.put("itemMoney", money(money));
        item.put("itemDesc", "");
        List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
        items.add(item);
        Map<String, Object> payment = new LinkedHashMap<String, Object>();
        payment.put("paymentId", String.valueOf(nextId++));
        payment.put("paymentType", "1");
        payment.put("paymentStatus", "0");
        payment.put("isDelete", "0");
        payment.put("paymentDate", "");
        payment.put("totalMoney", money(money));
        payment.put("money", money);
        payment.put("createdDate", now);
        payment.put("updatedDate", now);
        payment.put("paymentFunction", "1");
        payment.put("paymentItemName", itemName);
        payment.put("paymentItem", items);
        paymentsByOrder.get(order.get("orderId")).add(payment);
        Map<String, Object> record = newRecord(order, PAYMENT, "2", "客服");
        record.put("paymentId", payment.get("paymentId"));
        record.put("paymentType", "1");
        record.put("paymentStatus", "0");
        record.put("paymentIsDelete", "0");
        record.put("paymentName", itemName);
        record.put("paymentNominal", itemName);
        record.put("paymentMoney", money(money));
        record.put("paymentFunction", "1");
        order.put("lastCommunicationContent", "付款通知：" + itemName);
    }

    /** A new handling result (EntityGeneralOrderResultDetail) without files, with its record in the talk. */
    private static void addResult(Map<String, Object> order, String content) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("resultId", String.valueOf(nextId++));
        result.put("orderId", order.get("orderId"));
        result.put("resultContent", content);
        result.put("updatedDate", now());
        result.put("updatedBy", "客服");
        result.put("fileItem", new ArrayList<Map<String, Object>>());
        resultsByOrder.get(order.get("orderId")).add(result);
        Map<String, Object> record = newRecord(order, RESULT, "2", "客服");
        record.put("resultId", result.get("resultId"));
        record.put("resultContent", content);
        order.put("lastCommunicationContent", "处理结果：" + content);
    }

    /** The order's payment totals and counts as the lists show them. */
    private static void updateTotals(Map<String, Object> order) {
        double total = 0;
        double paid = 0;
        for (Map<String, Object> payment : paymentsByOrder.get(order.get("orderId"))) {
            double money = RecordsEndpoints.number(payment.get("money"));
            total += money;
            if ("1".equals(payment.get("paymentStatus"))) {
                paid += money;
            }
        }
        order.put("payTotalMoney", money(total));
        order.put("payPaidMoney", money(paid));
        order.put("paymentMoney", money(total - paid));
        order.put("refundTotalMoney", "0");
        order.put("refundPaidMoney", "0");
        order.put("paymentCnt", String.valueOf(paymentsByOrder.get(order.get("orderId")).size()));
    }

    private static Map<String, Object> one(Map<String, Object> record) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        list.add(record);
        Map<String, Object> answer = AgencyServer.ok();
        answer.put("totalCount", "1");
        answer.put("itemList", list);
        return answer;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        List<Map<String, Object>> copy = new ArrayList<Map<String, Object>>(rows);
        java.util.Collections.reverse(copy);
        return copy;
    }

    /** A page (from 1) of the rows, totalCount as text as the app's DTOs read it. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, int page) {
        Map<String, Object> answer = RecordsEndpoints.page(rows, page);
        answer.put("totalCount", String.valueOf(rows.size()));
        return answer;
    }

    /** The caller's name as the talk shows it. */
    private static String callerName(Store store, AgencyServer.Request request) {
        Store.User user = store.userOf(request);
        if (user == null) {
            return "企业管理员";
        }
        if (user.personalName != null && !user.personalName.isEmpty()) {
            return user.personalName;
        }
        return user.nickname != null && !user.nickname.isEmpty() ? user.nickname : user.phone;
    }

    private static String money(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.format("%.2f", value);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }
}
