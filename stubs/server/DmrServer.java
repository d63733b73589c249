package dmrserver;

/*
 * Local stand-in for the DMR SOAP service (DMRService.asmx) that the money-transfer module
 * posts its MRREQ requests to. All state lives in memory and every answer is computed from
 * the request; OTPs go to an SMS stand-in that prints them on standard output.
 *
 * Start: java stubs/server/DmrServer.java [port]   (default port 8080, binds 127.0.0.1 only)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DmrServer {
    private static final String PATH = "/DMRService.asmx";
    private static final String VERIFY = "VERIFY";
    private static final int DOWN_BANK = 4;
    private static final BigDecimal MIN_FEE = new BigDecimal("10.00");
    private static final BigDecimal FEE_RATE = new BigDecimal("0.01");
    private static final String[] STATUS = {"Pending", "Success", "Failed", "Refunded", "Hold"};
    private static final String[][] OPS = {
        {"NCSL", "NTD_CustomerLogin"}, {"NCENR", "NTD_CustomerEnroll"}, {"NRCOTP", "NTD_ResendCOTP"},
        {"NVC", "NTD_VerifyCustomer"}, {"NGBL", "NTD_GetBankList"}, {"NVB", "NTD_VerifyBeneficiary"},
        {"NAB", "NTD_AddBeneficiary"}, {"NSABOTP", "NTD_SubmitABOTP"}, {"NROTP", "NTD_ResendROTP"},
        {"NDB", "NTD_DeleteBeneficiary"}, {"NDBOTP", "NTD_SubmitDBOTP"}, {"NGTC", "NTD_GetTransactionCharge"},
        {"NTR", "NTD_TransactionRequest"}, {"NTRP", "NTD_TransactionReport"}, {"NTINQ", "NTD_TransactionInquiry"},
        {"NTREFS", "NTD_TransactionRefundSubmit"}};
    private static final DateTimeFormatter TD = DateTimeFormatter.ofPattern("d/M/yyyy HH:mm:ss");
    private static final DateTimeFormatter DAY =
        DateTimeFormatter.ofPattern("d/M/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter UTR_DAY = DateTimeFormatter.ofPattern("yyMMdd");
    private static final Pattern BODY = Pattern.compile("<(?:[\\w.-]+:)?Body[^>]*>\\s*<(?:[\\w.-]+:)?([\\w.-]+)");
    private static final Pattern SREQ = Pattern.compile("<sRequest>(.*?)</sRequest>", Pattern.DOTALL);
    private static final Pattern MRREQ = Pattern.compile("<MRREQ>(.*)</MRREQ>", Pattern.DOTALL);
    private static final Pattern TAG = Pattern.compile("<(\\w+)\\s*(?:/>|>(.*?)</\\1\\s*>)", Pattern.DOTALL);
    private static final Pattern ENTITY = Pattern.compile("&(#x[0-9a-fA-F]+|#[0-9]+|lt|gt|quot|apos|amp);");
    private static final Pattern IFSC = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$");

    private record Bank(int id, String name, String ifsc, int accVerify) {}

    private static final class Customer {
        int cno, imps, neft, location;
        String mobile, first, last, addr1, addr2, addr3, pincode, city, state, otp, otpFor;
        String rvc = "3.00";
        boolean verified;
        BigDecimal limit = new BigDecimal("25000.00");
        final List<Bene> benes = new ArrayList<>();
    }

    private static final class Bene {
        String rno, rid, rnm, rmno, rbnm, rifsc, racno, otp;
        int bank, status;
    }

    private static final class Txn {
        String tid, cn, cm, rn, rm, bn, ac, utr, ch, st, rem, otp;
        int rno;
        LocalDateTime time;
        BigDecimal amt, fee;
    }

    /** A failed check: answered with the given STCODE and message. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();
    private final List<Bank> banks = List.of(
        new Bank(1, "State Bank of India", "SBIN0000001", 1), new Bank(2, "HDFC Bank", "HDFC0000001", 1),
        new Bank(3, "ICICI Bank", "ICIC0000001", 1), new Bank(4, "Punjab National Bank", "PUNB0000001", 1));
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Set<String> verifiedAccounts = new HashSet<>();
    private final List<Txn> txns = new ArrayList<>();
    private final BigDecimal discount = new BigDecimal("0.00");
    private final BigDecimal outstanding = new BigDecimal("0.00");
    private BigDecimal balance = new BigDecimal("10000.00");
    private int impsFlag = 1, neftFlag = 1, locationFlag = 0;
    private int nextCno = 1, nextRno = 1001, nextTid = 500001;
    private Customer current;
    private String lastOtp;
    private boolean emptyReplies;
    private HttpServer http;

    public DmrServer(int port) {
        this.requestedPort = port;
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    public int getPort() {
        return http != null ? http.getAddress().getPort() : requestedPort;
    }

    private synchronized boolean emptyReplies() {
        return emptyReplies;
    }

    public synchronized String lastOtp() {
        return lastOtp;
    }

    public synchronized BigDecimal getBalance() {
        return balance;
    }

    public synchronized void setBalance(BigDecimal b) {
        balance = b;
    }

    /** While on, every request gets an empty 200 reply, as a service with nothing to say would give. */
    public synchronized void setEmptyReplies(boolean on) {
        emptyReplies = on;
    }

    public synchronized void setTransferFlags(int imps, int neft, int location) {
        impsFlag = imps;
        neftFlag = neft;
        locationFlag = location;
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        DmrServer server = new DmrServer(port);
        try {
            server.start();
        } catch (IOException e) {
            System.err.println("Cannot start: " + e.getMessage());
            System.exit(1);
        }
        System.out.println("DMR stand-in listening on http://127.0.0.1:" + server.getPort() + PATH);
    }

    // ---- HTTP and SOAP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!ex.getRequestURI().getPath().equalsIgnoreCase(PATH)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                ex.getResponseHeaders().set("Allow", "POST");
                ex.sendResponseHeaders(405, -1);
                return;
            }
            byte[] out = emptyReplies() ? new byte[0] : handle(body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } finally {
            ex.close();
        }
    }

    synchronized String handle(String body) {
        Matcher m = BODY.matcher(body);
        String method = m.find() ? m.group(1) : "Unknown";
        Map<String, Object> resp;
        try {
            resp = dispatch(method, body);
        } catch (Fail f) {
            resp = reply(f.code, f.getMessage());
        } catch (RuntimeException e) {
            resp = reply(1, "Bad request: " + e);
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\">"
            + "<soap:Body><" + method + "Response><" + method + "Result>" + json(map("MRRESP", resp))
            + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
    }

    private Map<String, Object> dispatch(String method, String body) {
        Matcher s = SREQ.matcher(body);
        check(s.find(), "Missing sRequest");
        Matcher r = MRREQ.matcher(unescape(s.group(1)));
        check(r.find(), "Unparsable request");
        Map<String, String> q = new HashMap<>();
        for (Matcher t = TAG.matcher(r.group(1)); t.find(); ) {
            q.putIfAbsent(t.group(1), t.group(2) == null ? "" : unescape(t.group(2)).trim());
        }
        String code = v(q, "REQTYPE");
        String expected = null;
        for (String[] op : OPS) {
            if (op[0].equals(code)) {
                expected = op[1];
            }
        }
        check(expected != null, "Unknown REQTYPE " + code);
        check(expected.equals(method), "Method " + method + " does not match REQTYPE " + code);
        switch (code) {
            case "NCSL": return login(q);
            case "NCENR": return enroll(q);
            case "NRCOTP": return resendCustomerOtp(q);
            case "NVC": return verifyCustomer(q);
            case "NGBL": return ok(banks.stream().map(b -> map("BANKID", b.id(), "BANKNAME", b.name(),
                "MASTERIFSC", b.ifsc(), "ACCVERIFY", b.accVerify())).toList());
            case "NVB": return verifyAccount(q);
            case "NAB": return addBeneficiary(q);
            case "NSABOTP": return submitAddOtp(q);
            case "NROTP": return q.containsKey("UTR") ? resendRefundOtp(q) : resendBeneficiaryOtp(q);
            case "NDB": return deleteBeneficiary(q);
            case "NDBOTP": return submitDeleteOtp(q);
            case "NGTC": return transfer(q, false);
            case "NTR": return transfer(q, true);
            case "NTRP": return report(q);
            case "NTINQ": return ok("Transaction " + v(q, "TID") + " is " + txn(v(q, "TID")).st);
            default: return refund(q);
        }
    }

    // ---- customers ----

    private Map<String, Object> login(Map<String, String> q) {
        Customer c = customers.get(v(q, "MOBILENO"));
        if (c == null) {
            throw new Fail(2, "Sender not registered");
        }
        if (!c.verified) {
            throw new Fail(3, "Sender not verified. Please verify the mobile number with OTP");
        }
        c.imps = impsFlag;
        c.neft = neftFlag;
        c.location = locationFlag;
        current = c;
        return ok(map("CNO", c.cno, "CMNO", c.mobile, "CNM", c.first + " " + c.last, "LIMIT", money(c.limit),
            "RVC", c.rvc, "IMPS", c.imps, "NEFT", c.neft, "LOCATION", c.location, "RECP", list(c)));
    }

    private Map<String, Object> enroll(Map<String, String> q) {
        String mobile = v(q, "MOBILENO");
        check(mobile.matches("\\d{10}"), "Invalid mobile number");
        check(!customers.containsKey(mobile), "Sender already registered");
        check(!v(q, "FNAME").isEmpty(), "First name required");
        check(!v(q, "LNAME").isEmpty(), "Last name required");
        check(!v(q, "ADDR1").isEmpty(), "Address required");
        check(v(q, "PINCODE").matches("\\d{6}"), "Invalid pincode");
        check(!v(q, "CITY").isEmpty(), "City required");
        check(!v(q, "STATE").isEmpty(), "State required");
        Customer c = new Customer();
        c.cno = nextCno++;
        c.mobile = mobile;
        c.first = v(q, "FNAME");
        c.last = v(q, "LNAME");
        c.addr1 = v(q, "ADDR1");
        c.addr2 = v(q, "ADDR2");
        c.addr3 = v(q, "ADDR3");
        c.pincode = v(q, "PINCODE");
        c.city = v(q, "CITY");
        c.state = v(q, "STATE");
        c.imps = impsFlag;
        c.neft = neftFlag;
        c.location = locationFlag;
        customers.put(mobile, c);
        c.otpFor = VERIFY;
        c.otp = sms(mobile, "to verify your registration");
        Map<String, Object> r = ok("Sender registered. Enter the OTP sent to " + mobile + " to verify");
        r.put("OTPREQ", 1);
        return r;
    }

    private Map<String, Object> resendCustomerOtp(Map<String, String> q) {
        Customer c = customer(v(q, "MOBILENO"));
        String purpose = c.otpFor != null ? c.otpFor : c.verified ? null : VERIFY;
        check(purpose != null, "No OTP pending");
        c.otpFor = purpose;
        c.otp = sms(c.mobile, VERIFY.equals(purpose) ? "to verify your registration" : "to delete beneficiary " + purpose);
        return ok("OTP sent to " + c.mobile);
    }

    private Map<String, Object> verifyCustomer(Map<String, String> q) {
        Customer c = customer(v(q, "MOBILENO"));
        check(VERIFY.equals(c.otpFor) && c.otp.equals(v(q, "OTP")), "Invalid OTP");
        c.verified = true;
        c.otp = c.otpFor = null;
        return ok("Sender verified successfully");
    }

    // ---- beneficiaries ----

    private Map<String, Object> verifyAccount(Map<String, String> q) {
        check(current != null, "Sender login required");
        Bank b = bank(v(q, "BANKID"));
        String ac = account(q);
        ifsc(q);
        BigDecimal fee = new BigDecimal(current.rvc);
        check(balance.compareTo(fee) >= 0, "Insufficient balance");
        balance = balance.subtract(fee);
        verifiedAccounts.add(b.id() + ":" + ac);
        String name = v(q, "RNM").toUpperCase(Locale.ROOT);
        Map<String, Object> r = ok("Account verified successfully, charge " + current.rvc);
        r.put("RNM", name.isEmpty() ? "A/C HOLDER " + ac.substring(ac.length() - 4) : name);
        return r;
    }

    private Map<String, Object> addBeneficiary(Map<String, String> q) {
        check(current != null, "Sender login required");
        check(!v(q, "RNM").isEmpty(), "Beneficiary name required");
        check(v(q, "RMNO").matches("\\d{10}"), "Invalid beneficiary mobile number");
        String ac = account(q);
        String ifsc = ifsc(q);
        Bank b = bank(v(q, "BANKID"));
        Bene e = new Bene();
        e.rno = String.valueOf(nextRno++);
        e.rid = "R" + e.rno;
        e.rnm = v(q, "RNM");
        e.rmno = v(q, "RMNO");
        e.bank = b.id();
        e.rbnm = b.name();
        e.rifsc = ifsc;
        e.racno = ac;
        current.benes.add(e);
        if (verifiedAccounts.contains(b.id() + ":" + ac)) {
            e.status = 1;
            Map<String, Object> r = ok(list(current));
            r.put("OTPREQ", 0);
            return r;
        }
        e.otp = sms(current.mobile, "to add beneficiary " + e.rnm);
        Map<String, Object> r = ok("Beneficiary added. Enter the OTP sent to " + current.mobile + " to activate");
        r.put("OTPREQ", 1);
        r.put("RNO", e.rno);
        return r;
    }

    private Map<String, Object> submitAddOtp(Map<String, String> q) {
        Customer c = customer(v(q, "MOBILENO"));
        Bene e = beneficiary(c, v(q, "REFNO"), true);
        check(e.status == 0 && e.otp != null && e.otp.equals(v(q, "OTP")), "Invalid OTP");
        e.status = 1;
        e.otp = null;
        return ok(list(c));
    }

    private Map<String, Object> resendBeneficiaryOtp(Map<String, String> q) {
        Customer c = customer(v(q, "MOBILENO"));
        Bene e = beneficiary(c, v(q, "REFNO"), true);
        check(e.status == 0, "No OTP pending for this beneficiary");
        e.otp = sms(c.mobile, "to add beneficiary " + e.rnm);
        return ok("OTP sent to " + c.mobile);
    }

    private Map<String, Object> deleteBeneficiary(Map<String, String> q) {
        Customer c = customer(v(q, "MOBILENO"));
        Bene e = beneficiary(c, v(q, "RID"), false);
        if (e.status == 0) {
            c.benes.remove(e);
            Map<String, Object> r = ok(list(c));
            r.put("OTPREQ", 0);
            return r;
        }
        c.otpFor = e.rid;
        c.otp = sms(c.mobile, "to delete beneficiary " + e.rnm);
        Map<String, Object> r = ok("Enter the OTP sent to " + c.mobile + " to delete the beneficiary");
        r.put("OTPREQ", 1);
        return r;
    }

    private Map<String, Object> submitDeleteOtp(Map<String, String> q) {
        Customer c = customer(v(q, "MOBILENO"));
        String rid = v(q, "REFNO");
        check(rid.equals(c.otpFor) && c.otp.equals(v(q, "OTP")), "Invalid OTP");
        c.benes.removeIf(e -> e.rid.equals(rid));
        c.otp = c.otpFor = null;
        return ok(list(c));
    }

    // ---- transactions ----

    private Map<String, Object> transfer(Map<String, String> q, boolean execute) {
        Customer c = customer(v(q, "MOBILENO"));
        check(c.verified, "Sender not verified");
        Bene e = beneficiary(c, v(q, "RID"), false);
        check(e.status == 1, "Beneficiary not active");
        BigDecimal amt = parseAmount(v(q, "AMOUNT"));
        check(amt.compareTo(c.limit) <= 0, "Amount exceeds sender limit");
        BigDecimal fee = amt.multiply(FEE_RATE).setScale(2, RoundingMode.HALF_UP).max(MIN_FEE);
        if (!execute) {
            return ok(money(fee));
        }
        String type = v(q, "TRNTYPE");
        check(type.equals("1") || type.equals("2"), "Invalid transfer type");
        check(!type.equals("1") || c.imps == 1, "IMPS transfer not allowed");
        check(!type.equals("2") || c.neft == 1, "NEFT transfer not allowed");
        check(c.location != 1 || !v(q, "LATITUDE").isEmpty() && !v(q, "LONGITUDE").isEmpty(),
            "Location detail required");
        check(balance.compareTo(amt.add(fee)) >= 0, "Insufficient balance");
        balance = balance.subtract(amt.add(fee));
        c.limit = c.limit.subtract(amt);
        Txn t = new Txn();
        t.tid = String.valueOf(nextTid++);
        t.time = LocalDateTime.now();
        t.utr = "UTR" + t.time.format(UTR_DAY) + t.tid;
        t.cn = c.first + " " + c.last;
        t.cm = c.mobile;
        t.rn = e.rnm;
        t.rm = e.rmno;
        t.bn = e.rbnm;
        t.ac = e.racno;
        t.rno = Integer.parseInt(e.rno);
        t.amt = amt;
        t.fee = fee;
        t.ch = type.equals("1") ? "IMPS" : "NEFT";
        boolean down = type.equals("1") && e.bank == DOWN_BANK;
        t.st = down ? "Failed" : type.equals("1") ? "Success" : "Pending";
        t.rem = down ? "Bank server down" : type.equals("1") ? "Transaction successful" : "In process";
        txns.add(t);
        Map<String, Object> r = down ? reply(1, "Transaction failed: bank server down, TID " + t.tid)
            : ok("Transaction " + t.tid + " " + t.st + ": " + t.rem);
        r.put("BALANCE", money(balance));
        r.put("DISCOUNT", money(discount));
        r.put("OS", money(outstanding));
        r.put("LIMIT", money(c.limit));
        return r;
    }

    private Map<String, Object> report(Map<String, String> q) {
        LocalDate from = date(v(q, "FROMDATE"));
        LocalDate to = date(v(q, "TODATE"));
        check(!from.isAfter(to), "From date is after to date");
        int status;
        try {
            status = v(q, "STATUS").isEmpty() ? -1 : Integer.parseInt(v(q, "STATUS"));
        } catch (NumberFormatException e) {
            status = 99;
        }
        check(status >= -2 && status <= 4, "Invalid status");
        String wanted = status == -2 ? "Failed" : status >= 0 ? STATUS[status] : null;
        List<Object> out = new ArrayList<>();
        for (Txn t : txns) {
            LocalDate d = t.time.toLocalDate();
            if (!d.isBefore(from) && !d.isAfter(to) && (wanted == null || wanted.equals(t.st))
                && matches(q, "RMNO", t.rm) && matches(q, "MOBILENO", t.cm) && matches(q, "TID", t.tid)) {
                out.add(map("TID", t.tid, "TD", t.time.format(TD), "CN", t.cn, "CM", t.cm, "RN", t.rn, "RM", t.rm,
                    "BN", t.bn, "AC", t.ac, "AMT", money(t.amt), "UTR", t.utr, "FEE", money(t.fee), "CH", t.ch,
                    "ST", t.st, "REM", t.rem, "RNO", t.rno));
            }
        }
        check(!out.isEmpty(), "No transaction found");
        return ok(out);
    }

    private Map<String, Object> resendRefundOtp(Map<String, String> q) {
        Txn t = null;
        for (Txn x : txns) {
            if (x.utr.equals(v(q, "UTR")) && String.valueOf(x.rno).equals(v(q, "RNO"))) {
                t = x;
            }
        }
        check(t != null, "Transaction not found");
        check("Failed".equals(t.st), "Transaction not refundable");
        t.otp = sms(t.cm, "to refund transaction " + t.tid);
        return ok("Refund OTP sent to " + t.cm);
    }

    private Map<String, Object> refund(Map<String, String> q) {
        Txn t = txn(v(q, "TID"));
        check("Failed".equals(t.st), "Transaction not refundable");
        check(t.otp != null && t.otp.equals(v(q, "OTP")), "Invalid OTP");
        t.st = "Refunded";
        t.rem = "Refunded";
        t.otp = null;
        balance = balance.add(t.amt).add(t.fee);
        Customer c = customers.get(t.cm);
        if (c != null) {
            c.limit = c.limit.add(t.amt);
        }
        return ok("Refund successful for TID " + t.tid + ", " + money(t.amt.add(t.fee)) + " credited");
    }

    // ---- lookups and checks ----

    private static void check(boolean ok, String message) {
        if (!ok) {
            throw new Fail(1, message);
        }
    }

    private static String v(Map<String, String> q, String tag) {
        return q.getOrDefault(tag, "");
    }

    private static boolean matches(Map<String, String> q, String tag, String value) {
        return v(q, tag).isEmpty() || v(q, tag).equals(value);
    }

    private Customer customer(String mobile) {
        Customer c = customers.get(mobile);
        check(c != null, "Sender not registered");
        return c;
    }

    private static Bene beneficiary(Customer c, String ref, boolean byRno) {
        for (Bene e : c.benes) {
            if ((byRno ? e.rno : e.rid).equals(ref)) {
                return e;
            }
        }
        throw new Fail(1, "Beneficiary not found");
    }

    private Bank bank(String id) {
        for (Bank b : banks) {
            if (String.valueOf(b.id()).equals(id)) {
                return b;
            }
        }
        throw new Fail(1, "Invalid bank");
    }

    private static String account(Map<String, String> q) {
        check(v(q, "ACNO").matches("\\d{6,18}"), "Invalid account number");
        return v(q, "ACNO");
    }

    private static String ifsc(Map<String, String> q) {
        check(IFSC.matcher(v(q, "IFSC")).matches(), "Invalid IFSC code");
        return v(q, "IFSC");
    }

    private Txn txn(String tid) {
        for (Txn t : txns) {
            if (t.tid.equals(tid)) {
                return t;
            }
        }
        throw new Fail(1, "Transaction not found");
    }

    private static BigDecimal parseAmount(String s) {
        try {
            BigDecimal a = new BigDecimal(s);
            if (a.signum() > 0 && a.stripTrailingZeros().scale() <= 2) {
                return a.setScale(2);
            }
        } catch (NumberFormatException e) {
            // fall through to the failure below
        }
        throw new Fail(1, "Invalid amount");
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (DateTimeParseException e) {
            throw new Fail(1, "Invalid date " + s);
        }
    }

    private List<Object> list(Customer c) {
        List<Object> out = new ArrayList<>();
        for (Bene e : c.benes) {
            out.add(map("RNO", e.rno, "RID", e.rid, "RNM", e.rnm, "RMNO", e.rmno, "RBNM", e.rbnm,
                "RIFSC", e.rifsc, "RACNO", e.racno, "ASTATUS", e.status));
        }
        return out;
    }

    /** SMS stand-in: makes a fresh OTP, "sends" it and returns it. */
    private String sms(String mobile, String purpose) {
        lastOtp = String.valueOf(100000 + random.nextInt(900000));
        System.out.println("SMS to " + mobile + ": " + lastOtp + " is your OTP " + purpose + ". Do not share it.");
        return lastOtp;
    }

    // ---- small XML and JSON helpers ----

    private static String unescape(String s) {
        return ENTITY.matcher(s).replaceAll(m -> Matcher.quoteReplacement(switch (m.group(1)) {
            case "lt" -> "<";
            case "gt" -> ">";
            case "quot" -> "\"";
            case "apos" -> "'";
            case "amp" -> "&";
            default -> new String(Character.toChars(m.group(1).startsWith("#x")
                ? Integer.parseInt(m.group(1).substring(2), 16) : Integer.parseInt(m.group(1).substring(1))));
        }));
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static Map<String, Object> reply(int code, Object message) {
        return map("STCODE", code, "STMSG", message);
    }

    private static Map<String, Object> ok(Object message) {
        return reply(0, message);
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static String json(Object o) {
        StringBuilder sb = new StringBuilder();
        write(sb, o);
        return sb.toString();
    }

    private static void write(StringBuilder sb, Object o) {
        if (o instanceof Map<?, ?> m) {
            String sep = "{";
            for (Map.Entry<?, ?> e : m.entrySet()) {
                sb.append(sep);
                string(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                sep = ",";
            }
            sb.append(m.isEmpty() ? "{}" : "}");
        } else if (o instanceof List<?> l) {
            sb.append('[');
            for (int i = 0; i < l.size(); i++) {
                sb.append(i > 0 ? "," : "");
                write(sb, l.get(i));
            }
            sb.append(']');
        } else if (o instanceof Number || o instanceof Boolean) {
            sb.append(o);
        } else if (o == null) {
            sb.append("null");
        } else {
            string(sb, o.toString());
        }
    }

    /** Writes a JSON string; markup characters become unicode escapes so the raw JSON stays inert inside the XML reply. */
    private static void string(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"' -> sb.append("\\\"");
                case '\\' -> sb.append("\\\\");
                case '\n' -> sb.append("\\n");
                case '\r' -> sb.append("\\r");
                case '\t' -> sb.append("\\t");
                default -> sb.append(ch < 0x20 || ch == '<' || ch == '>' || ch == '&'
                    ? String.format("\\u%04x", (int) ch) : String.valueOf(ch));
            }
        }
        sb.append('"');
    }
}
