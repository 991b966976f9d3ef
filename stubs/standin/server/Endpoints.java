/*
 * Stand-in API server (not part of the app): the list of endpoint files, one per area of the app.
 * A screen issue that needs endpoints writes its own file (register(Registry) as in the others)
 * and adds one line here.
 */
package standin.server;

final class Endpoints {

    private Endpoints() {
    }

    static void registerAll(Registry r) {
        AccountEndpoints.register(r);
        ReferenceEndpoints.register(r);
        ListingEndpoints.register(r);
        ReleaseEndpoints.register(r);
        UploadEndpoints.register(r);
        ShellEndpoints.register(r);
        StartEndpoints.register(r);
        TabEndpoints.register(r);
        AuctionEndpoints.register(r);
        CooperationEndpoints.register(r);
        ContractEndpoints.register(r);
        AgentNewsEndpoints.register(r);
        AgentBrochureEndpoints.register(r);
        AgentMeEndpoints.register(r);
        ProjectEndpoints.register(r);
        ProfileEndpoints.register(r);
        AgentClientEndpoints.register(r);
        CrmEndpoints.register(r);
        AgentSpaceEndpoints.register(r);
        CollectEndpoints.register(r);
        ListingEditEndpoints.register(r);
        DelegationEndpoints.register(r);
        BrokerEndpoints.register(r);
        MeEndpoints.register(r);
        BrochureEndpoints.register(r);
        CertificationEndpoints.register(r);
        AccountMoneyEndpoints.register(r);
        SpaceFindEndpoints.register(r);
        ViewingEndpoints.register(r);
        TenderEndpoints.register(r);
        ProjectCompanyEndpoints.register(r);
        SpaceStateEndpoints.register(r);
        DiscoverEndpoints.register(r);
        AnnouncementEndpoints.register(r);
        MessageEndpoints.register(r);
    }
}
