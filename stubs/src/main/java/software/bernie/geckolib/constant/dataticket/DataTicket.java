// Stand-in for GeckoLib's DataTicket (DataTicket), written for this project.
package software.bernie.geckolib.constant.dataticket;

public record DataTicket<D>(String id, Class<D> type) {
}
