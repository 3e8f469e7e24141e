// Stand-in for the gateway SDK's API unit table (mtopsdk.mtop.unit): which server unit serves
// which API. There is one server here (the response folder), so it holds no units.
package mtopsdk.mtop.unit;

public class ApiUnit {
}
