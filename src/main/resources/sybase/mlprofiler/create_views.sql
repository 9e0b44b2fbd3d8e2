-- Views of the MobiLink Profiler's profiling database, for reading stored sessions with SQL: syncs and
-- their phase times with names in place of ids. DatabaseExchange.createViews runs this file as one batch
-- each time it opens the database, after the mlp_* tables exist; no query of the profiler reads them.
CREATE OR REPLACE VIEW "mlp_sync_view" AS
SELECT s."session_id", s."sync_num", r."remoteID", u."user", v."version", c."client",
       s."start_time", s."end_time", s."completed", s."has_blocked"
FROM "mlp_syncs" s
LEFT OUTER JOIN "mlp_remote_ids" r ON r."remoteID_id" = s."remoteID_id"
LEFT OUTER JOIN "mlp_users" u ON u."user_id" = s."user_id"
LEFT OUTER JOIN "mlp_versions" v ON v."version_id" = s."version_id"
LEFT OUTER JOIN "mlp_clients" c ON c."client_id" = s."client_id";

CREATE OR REPLACE VIEW "mlp_phase_time_view" AS
SELECT s."session_id", s."sync_num", p."name" AS "phase", t."start_time", t."duration"
FROM "mlp_phase_times" t
JOIN "mlp_syncs" s ON s."sync_id" = t."sync_id"
JOIN "mlp_phases" p ON p."phase_id" = t."phase_id";
